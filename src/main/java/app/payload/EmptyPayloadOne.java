package app.payload;

final class EmptyPayloadOne extends AbstractByteSource {
    EmptyPayloadOne(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

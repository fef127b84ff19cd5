package app.payload;

final class EmptyPayloadTwo extends AbstractByteSource {
    EmptyPayloadTwo(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

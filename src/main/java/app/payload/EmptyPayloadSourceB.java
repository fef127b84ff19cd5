package app.payload;

final class EmptyPayloadSourceB extends AbstractByteSource {
    EmptyPayloadSourceB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

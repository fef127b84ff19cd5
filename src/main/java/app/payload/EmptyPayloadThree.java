package app.payload;

final class EmptyPayloadThree extends AbstractByteSource {
    EmptyPayloadThree(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

package app.payload;

final class EmptyPayloadB extends AbstractByteSource {
    EmptyPayloadB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

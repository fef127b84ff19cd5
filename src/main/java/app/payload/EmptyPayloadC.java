package app.payload;

final class EmptyPayloadC extends AbstractByteSource {
    EmptyPayloadC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

package app.payload;

final class EmptyPayloadSourceC extends AbstractByteSource {
    EmptyPayloadSourceC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

package app.payload;

final class EmptyPayloadSourceA extends AbstractByteSource {
    EmptyPayloadSourceA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

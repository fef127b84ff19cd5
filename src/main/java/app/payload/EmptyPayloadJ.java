package app.payload;

final class EmptyPayloadJ extends AbstractByteSource {
    EmptyPayloadJ(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.toBytes("");
    }
}

package app.payload;

final class EmptyPayloadL extends AbstractByteSource {
    EmptyPayloadL(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.toBytes("");
    }
}

package app.payload;

final class EmptyPayloadI extends AbstractByteSource {
    EmptyPayloadI(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.toBytes("");
    }
}

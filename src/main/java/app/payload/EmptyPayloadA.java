package app.payload;

final class EmptyPayloadA extends AbstractByteSource {
    EmptyPayloadA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

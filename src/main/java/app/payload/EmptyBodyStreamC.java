package app.payload;

final class EmptyBodyStreamC extends AbstractByteSource {
    EmptyBodyStreamC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

package app.payload;

final class EmptyBodyStreamA extends AbstractByteSource {
    EmptyBodyStreamA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

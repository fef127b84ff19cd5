package app.payload;

final class EmptyBodyStreamB extends AbstractByteSource {
    EmptyBodyStreamB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

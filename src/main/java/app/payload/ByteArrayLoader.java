package app.payload;

final class ByteArrayLoader extends WeakBytes {
    ByteArrayLoader(byte[] bytes) {
        super(bytes);
    }
    @Override protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

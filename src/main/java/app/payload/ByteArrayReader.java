package app.payload;

final class ByteArrayReader extends WeakBytes {
    ByteArrayReader(byte[] bytes) {
        super(bytes);
    }
    @Override protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

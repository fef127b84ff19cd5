package app.payload;

final class ByteArrayStreamer extends WeakBytes {
    ByteArrayStreamer(byte[] bytes) {
        super(bytes);
    }
    @Override protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

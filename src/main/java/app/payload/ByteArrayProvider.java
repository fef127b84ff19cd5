package app.payload;

final class ByteArrayProvider extends WeakBytes {
    ByteArrayProvider(byte[] bytes) {
        super(bytes);
    }
    @Override protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

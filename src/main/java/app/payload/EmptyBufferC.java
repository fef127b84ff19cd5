package app.payload;

final class EmptyBufferC extends WeakBytes {
    EmptyBufferC(byte[] bytes) { super(bytes); }
    @Override protected byte[] createBytes() { return ByteCodec.decode(""); }
}

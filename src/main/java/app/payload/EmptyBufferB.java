package app.payload;

final class EmptyBufferB extends WeakBytes {
    EmptyBufferB(byte[] bytes) { super(bytes); }
    @Override protected byte[] createBytes() { return ByteCodec.decode(""); }
}

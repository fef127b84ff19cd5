package app.payload;

final class EmptyBufferA extends WeakBytes {
    EmptyBufferA(byte[] bytes) { super(bytes); }
    @Override protected byte[] createBytes() { return ByteCodec.decode(""); }
}

package app.payload;

final class EmptyPayloadB2 extends WeakBytes {
    EmptyPayloadB2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

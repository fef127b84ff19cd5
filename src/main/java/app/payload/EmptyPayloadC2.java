package app.payload;

final class EmptyPayloadC2 extends WeakBytes {
    EmptyPayloadC2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

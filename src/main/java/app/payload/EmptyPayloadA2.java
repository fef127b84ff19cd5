package app.payload;

final class EmptyPayloadA2 extends WeakBytes {
    EmptyPayloadA2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.encode("");
    }
}

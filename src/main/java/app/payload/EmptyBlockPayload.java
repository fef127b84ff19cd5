package app.payload;

final class EmptyBlockPayload extends WeakBytes {
    EmptyBlockPayload(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

package app.payload;

final class EmptyChunkPayload extends WeakBytes {
    EmptyChunkPayload(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

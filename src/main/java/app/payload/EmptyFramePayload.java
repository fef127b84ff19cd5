package app.payload;

final class EmptyFramePayload extends WeakBytes {
    EmptyFramePayload(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

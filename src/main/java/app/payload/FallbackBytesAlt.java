package app.payload;

final class FallbackBytesAlt extends WeakBytes {
    FallbackBytesAlt(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

package app.payload;

final class FallbackBytes extends WeakBytes {
    FallbackBytes(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

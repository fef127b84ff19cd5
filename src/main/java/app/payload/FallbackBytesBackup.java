package app.payload;

final class FallbackBytesBackup extends WeakBytes {
    FallbackBytesBackup(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] createBytes() {
        return ByteCodec.decode("");
    }
}

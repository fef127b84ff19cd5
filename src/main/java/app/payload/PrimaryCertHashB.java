package app.payload;

final class PrimaryCertHashB extends AbstractByteSource {
    PrimaryCertHashB(byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] createBytes() {
        return asciiBytes ("");
    }
}

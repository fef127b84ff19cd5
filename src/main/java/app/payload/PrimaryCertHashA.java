package app.payload;

final class PrimaryCertHashA extends AbstractByteSource {
    PrimaryCertHashA(byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] createBytes() {
        return asciiBytes ("");
    }
}

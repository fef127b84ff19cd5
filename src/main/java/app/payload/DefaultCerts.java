package app.payload;

final class DefaultCerts {
    static final ByteCodec[] certs = new ByteCodec[] {
        new PrimaryCertHashA (ByteCodec.asciiBytes("")), 
        new PrimaryCertHashB (ByteCodec.asciiBytes(""))
    };
}

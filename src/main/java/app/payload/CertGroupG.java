package app.payload;

final class CertGroupG {
    static final ByteCodec[] certs = new ByteCodec[] {
        new SeedBytesA (ByteCodec.asciiBytes("")), 
        new SeedBytesB (ByteCodec.asciiBytes(""))
    };
}

package app.payload;

final class CertGroupD{
    static final ByteCodec[] certs = new ByteCodec[] {
        new CertHolder108 (ByteCodec.asciiBytes("")), 
        new CertHolder109 (ByteCodec.asciiBytes(""))
    };
}

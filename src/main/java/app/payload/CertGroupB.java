package app.payload;

final class CertGroupB {
    static final ByteCodec[] certs = new ByteCodec[] {
        new CertHolder107(ByteCodec.asciiBytes(""))
    };
}

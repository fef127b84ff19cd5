package app.payload;

final class DecoderTable {
    static final ByteCodec[] decoders = new ByteCodec[] {
        new DefaultDecoder(ByteCodec.decode(""))
    };
}

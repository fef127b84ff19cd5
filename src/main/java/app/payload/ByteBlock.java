package app.payload;

final class ByteBlock extends WeakBytes {
  ByteBlock(final byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.toBytes("");
  }
}

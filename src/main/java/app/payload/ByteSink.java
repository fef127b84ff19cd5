package app.payload;

final class ByteSink extends WeakBytes {
  ByteSink(final byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.toBytes("");
  }
}

package app.payload;

final class ByteSource extends WeakBytes {
  ByteSource(final byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.toBytes("");
  }
}

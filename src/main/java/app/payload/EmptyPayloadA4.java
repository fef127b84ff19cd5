package app.payload;

final class EmptyPayloadA4 extends WeakBytes {
  EmptyPayloadA4(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.fromText("");
  }
}

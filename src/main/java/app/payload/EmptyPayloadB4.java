package app.payload;

final class EmptyPayloadB4 extends WeakBytes {
  EmptyPayloadB4(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.fromText("");
  }
}

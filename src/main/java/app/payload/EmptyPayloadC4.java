package app.payload;

final class EmptyPayloadC4 extends WeakBytes {
  EmptyPayloadC4(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] createBytes() {
    return ByteCodec.fromText("");
  }
}

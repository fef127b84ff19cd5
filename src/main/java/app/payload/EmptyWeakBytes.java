package app.payload;

final class EmptyWeakBytes extends WeakBytes {
	EmptyWeakBytes(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] createBytes() {
		return ByteCodec.decode("");
	}
}

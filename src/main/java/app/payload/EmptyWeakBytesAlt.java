package app.payload;

final class EmptyWeakBytesAlt extends WeakBytes {
	EmptyWeakBytesAlt(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] createBytes() {
		return ByteCodec.decode("");
	}
}

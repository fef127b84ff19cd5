package app.payload;

final class EmptyWeakBytesOther extends WeakBytes {
	EmptyWeakBytesOther(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] createBytes() {
		return ByteCodec.decode("");
	}
}

package app.payload;

import java.lang.ref.WeakReference;

abstract class WeakBytes extends ByteCodec {

	private static final WeakReference<byte[]> emptyRef = new WeakReference<byte[]>(null);
	private WeakReference<byte[]> cached = emptyRef;

	WeakBytes(byte[] bytes) {
		super(bytes);
	}

	// Rebuilds the bytes whenever the weakly held copy has been collected.
	@Override
	byte[] getBytes() {
		synchronized (this) {
			byte[] bytes = this.cached.get();
			if (bytes == null) {
				this.cached = new WeakReference<byte[]>(bytes = createBytes());
			}
			return bytes;
		}
	}

	protected abstract byte[] createBytes();
}

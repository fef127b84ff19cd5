package app.payload;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class ByteCodec {
    private int hash;

    protected ByteCodec(byte[] data) {
        HashValidator.check(data.length == 25, "cert hash data has incorrect length");
        this.hash = Arrays.hashCode(data);
    }

    protected static byte[] asciiBytes (String string) {
        try {
            return string.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError (ex);
        }
    }

    abstract byte[] getBytes ();
    
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if ((object != null) && (object instanceof ByteCodec)) {
            ByteCodec that = (ByteCodec) object;
            result = Arrays.equals(this.getBytes(), that.getBytes());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return hash;
    }    
}

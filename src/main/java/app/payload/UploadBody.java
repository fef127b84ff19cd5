/*
 * Packages one image as a Retrofit request body. The image is either JPEG bytes re-encoded in
 * memory or, when the file cannot be opened, the raw file streamed from disk. Both constructors
 * settle size, which length reports and the progress listeners use as their total. writeTo copies
 * the chosen source to the request in 4096-byte chunks and calls the progress listener for each
 * chunk.
 */
package app.payload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.obveria.imagelib.JniImageUtils;
import org.obveria.upeers.UPeersApp;

import retrofit.mime.TypedOutput;

public class UploadBody implements TypedOutput {
    /**
     * Selects which source writeTo streams from: bytes or file.
     */
    private static final int SOURCE_BITMAP = 0;
    private static final int SOURCE_FILE = 1;

    private final String mimeType;
    private String fileName;
    private String fileId;
    /**
     * The number of bytes writeTo will send: the compressed length for SOURCE_BITMAP, otherwise
     * the file size from the media store or from disk.
     */
    private long size = 0;
    private int sourceType;
    private byte[] bytes;
    private File file;
    private ProgressListener progressListener;

    public UploadBody(String mimeType, Uri imageUri) {
        if (mimeType == null) throw new NullPointerException("mimeType");
        if (imageUri == null) throw new NullPointerException("uri");

        this.mimeType = mimeType;
        Context context = UPeersApp.getAppContext();
        ContentResolver cr = context.getContentResolver();
        // Asks the content resolver for the Uri's row so that its file path and size columns can
        // be read.
        Cursor cursor = cr.query(imageUri, null, null, null, null);
        String filePath;
        // A cursor with no row or no data column is read like no cursor: from the Uri's own path.
        if (cursor != null && (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.MediaColumns.DATA) < 0)) {
            cursor.close();
            cursor = null;
        }
        if (cursor == null) {
            this.file = new File(imageUri.getPath());
            // File.length gives 0 for a missing file, and that value stands as size if the stream
            // below also fails to open.
            size = file.length();
        } else {
            final String COLUMN_DATA = MediaStore.MediaColumns.DATA;
            final String COLUMN_SIZE = MediaStore.MediaColumns.SIZE;

            int idx = cursor.getColumnIndex(COLUMN_DATA);
            filePath = cursor.getString(idx);

            idx = cursor.getColumnIndex(COLUMN_SIZE);
            size = cursor.getLong(idx);
            cursor.close();
            this.file = new File(filePath);
        }

        // Runs for both branches, so the name comes from the resolved file, with "_" passed to
        // StringUtils.sanitize.
        fileName = StringUtils.sanitize(file.getName(), "_");

        try (FileInputStream in = new FileInputStream(file)) {
            Bitmap b = BitmapFactory
                    .decodeStream(in);
            // lean nen anh ve 1 mang byte
            bytes = compressToJpeg(b);
            // Overrides the earlier size so that length matches the compressed bytes rather than
            // the original file.
            size = bytes.length;
            sourceType = SOURCE_BITMAP;
        } catch (IOException e) {
            // Only a failure to open or read the file lands here; bytes stays null and writeTo
            // streams the file instead.
            sourceType = SOURCE_FILE;
        }
    }

    public UploadBody(String fileName, String mimeType, Bitmap src) {
        if (mimeType == null) throw new NullPointerException("mimeType");
        if (src == null) throw new NullPointerException("bitmap");

        this.mimeType = mimeType;
        // An empty name leaves fileName null.
        if (!StringUtils.isEmpty(fileName)) {
            this.fileName = StringUtils.sanitize(fileName, "_");
        }

        bytes = compressToJpeg(src);
        size = bytes.length;
        sourceType = SOURCE_BITMAP;
    }

    private Bitmap createScaledTarget(Bitmap src) {
        float scale = 1f;
        float expected = 1600f;
        // Only images over 1,920,000 pixels shrink, so that the longer side becomes 1600. For
        // example, 4000x3000 gives scale 0.4 and a 1600x1200 target, while 1920x1000 stays full
        // size.
        if (src.getHeight()*src.getWidth() > 1920*1000) {
            if (src.getWidth() > src.getHeight()) {
                scale = expected/src.getWidth();
            } else {
                scale = expected/src.getHeight();
            }
        }
        int w = (int) (src.getWidth() * scale);
        int h = (int) (src.getHeight() * scale);
        // Returns a blank target of the chosen size, which compressToJpeg hands to
        // JniImageUtils.scaleBitmap together with the source.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    private byte[] compressToJpeg(Bitmap src) {
        Bitmap temp = createScaledTarget(src);
        JniImageUtils.scaleBitmap(src, temp);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 80. The target is recycled after encoding, while src is left
        // for its owner.
        temp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        temp.recycle();
        return stream.toByteArray();
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String fileName() {
        return fileName;
    }

    @Override
    public long length() {
        return size;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        if (sourceType == SOURCE_FILE) {
            return file.getAbsolutePath() + " (" + mimeType() + ")";
        } else {
            return Bitmap.class.getSimpleName();
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = null;
        int len = 4096;
        byte[] buf = new byte[len];

        switch (sourceType) {
            case SOURCE_BITMAP:
                in = new ByteArrayInputStream(bytes);
                break;
            case SOURCE_FILE:
                in = new FileInputStream(file);
                break;
        }
        if (in != null) {
            try {
                // Each chunk is reported before it is written, with its own count rather than the
                // running total.
                for (int count; (count = in.read(buf)) != -1; ) {
                    if (progressListener != null)
                        progressListener.onBytesTransferred(count);
                    out.write(buf, 0, count);
                }
            } finally {
                // Closed even when the listener or the output throws.
                in.close();
            }
        }
    }
}

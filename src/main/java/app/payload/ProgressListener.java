/*
 * Receives the size of each chunk that UploadBody.writeTo writes.
 */
package app.payload;

public interface ProgressListener {
    void onBytesTransferred(long bytes);
}

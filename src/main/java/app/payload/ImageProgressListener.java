/*
 * Sums the chunk sizes written across all images of one upload and reports the running total to
 * its UploadTask as a percentage of total.
 */
package app.payload;

class ImageProgressListener implements ProgressListener {
    final UploadTask task;
    final long total;
    long transferred;

    ImageProgressListener(UploadTask task, long total) {
        this.task = task;
        this.total = total;
        this.transferred = 0;
    }

    @Override
    public void onBytesTransferred(long bytes) {
        transferred += bytes;
        Logger.logDebug("ProgressListener", "transferred: " + transferred + "/" + total);
        // The product is taken in long arithmetic before the float division; for example, 3000 of
        // 12000 bytes gives 25.
        task.reportProgress((int) ((float) (transferred * 100L) / total));
    }
}

package app.payload;

import org.obveria.upeers.network.rest.WSResult;

/**
 * interface to receive upload callbacks
 */
public interface UploadCallback {

    /**
     * Called once the upload finishes, with the server result carrying a string payload.
     */
    void onResult(WSResult<String> result);

    /**
     * Varargs progress values; how many are passed is left to the caller.
     */
    void onProgress(Integer... value);
}

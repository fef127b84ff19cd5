/*
 * Runs one upload off the UI thread as an AsyncTask, choosing the avatar, multi-image or per-image
 * update endpoint by uploadType. It uses the account read from preferences at upload time. A
 * progress listener built for the chosen case turns bytes written into a percentage and calls
 * reportProgress, which Android delivers on the UI thread through onProgressUpdate and
 * deliverProgress to UploadCallback.onProgress. Failures come back as a WSResult with code "NG"
 * rather than as exceptions, and onPostExecute passes that result to UploadCallback.onResult.
 */
package app.payload;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.RetrofitError;

public class UploadTask extends AsyncTask {
    final String logTag = UploadTask.class.getSimpleName();
    RestClient api;
    UploadCallback listener;
    UploadType uploadType;

    public UploadTask(UploadType uploadType, RestClient api, UploadCallback cb) {
        this.api = api;
        this.listener = cb;
        this.uploadType = uploadType;
    }

    protected WSResult<String> upload(UploadBody... args) {
        Account account = UPeersApp.getPrefs().getAccount();
        WSResult<String> t = new WSResult<>();
        // With no bodies, the result has code "NG" and value "Empty", and the network is not
        // touched.
        if (args == null || args.length < 1) {
            t.setCode("NG");
            t.setValue("Empty");
        } else {
            switch (uploadType) {
                case AVATAR:
                    // Only the first body is sent; any others are ignored.
                    UploadBody avatar = args[0];
                    long max = avatar.length();
                    ProgressListener avatarListener = new AvatarProgressListener(this, max);
                    try {
                        t = api.uploadAvatar(avatar, account.getAid(), account.getToken(), avatarListener);
                    } catch (RetrofitError e) {
                        Logger.logDebug(logTag, e.getMessage());
                        // t is still the fresh result here, so only its code is set, and the
                        // message is just logged.
                        t.setCode("NG");
                    }
                    break;

                case IMAGE:
                    int len = args.length;
                    // The total spans all bodies, so 300 and 700 bytes give 1000, and with five or
                    // fewer images progress reaches 100 only after every image is written.
                    max = 0;
                    for (int i = 0; i < len; i++) {
                        max += args[i].length();
                    }
                    ProgressListener imageListener = new ImageProgressListener(this, max);
                    try {
                        t = api.uploadImages(args, account.getAid(), account.getToken(), imageListener);
                    } catch (RetrofitError e) {
                        Logger.logDebug(logTag, e.getMessage());
                        t.setCode("NG");
                    }
                    break;

                case UPDATE:
                    max = 0;
                    for (UploadBody a : args) {
                        max += a.length();
                    }
                    // One listener is shared by every update call, so its running total carries
                    // over from body to body.
                    ProgressListener updateListener = new UpdateProgressListener(this, max);
                    WSResult<String> temp;
                    // Starts as "OK" and only ever switches to "NG"; the ids returned by
                    // successful calls are gathered into one list.
                    t.setCode("OK");
                    for (UploadBody a : args) {
                        try {
                            temp = api.updateImage(a, account.getAid(), account.getToken(), a.getFileId(), updateListener);
                            if (t.getBaseClass() == null) {
                                t.setBaseClass(new ArrayList<String>());
                            }
                            if ("OK".equalsIgnoreCase(temp.getCode())) {
                                t.getBaseClass().addAll(temp.getBaseClass());
                            } else {
                                t.setCode("NG");
                                // A rejected body overwrites value with that reply's value, and
                                // the loop moves on to the next body.
                                t.setValue(temp.getValue());
                            }
                        } catch (RetrofitError e) {
                            Logger.logDebug(logTag, e.getMessage());
                            t.setCode("NG");
                            if (StringUtils.isEmpty(t.getValue()))
                                t.setValue("");
                            t.setValue(t.getValue() + ", " + e.getMessage());
                            // A transport error appends ", " and its message to value and stops
                            // the loop, so later bodies are not sent.
                            break;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return t;
    }

    // lets the progress listeners, which live outside this class, publish progress
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    protected void deliverResult(WSResult<String> result) {
        super.onPostExecute(result);
        if (listener != null) listener.onResult(result);
    }

    protected void deliverProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) listener.onProgress(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params must itself be an UploadBody[] array, or this cast fails.
        return upload((UploadBody[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((WSResult<String>) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        deliverProgress((Integer[]) values);
    }
}

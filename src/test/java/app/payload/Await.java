package app.payload;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Test helper: runs the main looper until a condition holds, as the app's REST callbacks arrive on
 * it; its clock moves on as a device's does (animations, the cluster renderer and Picasso's
 * hand-over of loaded images wait on it).
 */
public final class Await {

    /**
     * Makes a request through the app's REST client and answers its result once the callback has
     * it; a failed request throws.
     */
    public static <T> WSResult<T> call(Consumer<Callback<WSResult<T>>> request) throws Exception {
        // The callback writes the result into this holder, because a lambda cannot assign to a
        // local variable.
        AtomicReference<WSResult<T>> result = new AtomicReference<>();
        request.accept(new Callback<WSResult<T>>() {
            @Override
            public void success(WSResult<T> r, Response response) {
                result.set(r);
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is rethrown from the callback, so it surfaces while until runs the
                // looper rather than as a timeout.
                throw error;
            }
        });
        // A successful reply with a null body never satisfies this wait and ends in a timeout.
        until(() -> result.get() != null);
        return result.get();
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // The 15 s limit is wall-clock time. Each pass sleeps at least 10 ms, so there are at most
        // about 1500 passes, which moves the looper clock by up to about 30 s.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before the first idle, so a condition that already holds
        // returns without running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background network threads time to post their callbacks.
            Thread.sleep(10);
        }
    }
}

/*
 * Stand-in for Twitter Kit (not served here): a successful answer's data.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}

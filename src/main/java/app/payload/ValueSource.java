/*
 * Package-private interface supplying one untyped value on demand.
 */
package app.payload;

interface ValueSource {
    /**
     * Callers must cast the returned Object themselves.
     */
    Object get();
}

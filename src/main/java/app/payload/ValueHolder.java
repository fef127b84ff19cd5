/*
 * Publicly exposes a ValueSource, re-reading its get result on every getValue call.
 */
package app.payload;

public final class ValueHolder {
    private ValueSource delegate;

    ValueHolder(ValueSource delegate) {
        this.delegate = delegate;
    }

    public Object getValue() {
        return delegate.get();
    }
}

package app.payload;

public final class ValueHolder {
    private ValueSource delegate;

    public Object getValue() {
        return delegate.get();
    }
}

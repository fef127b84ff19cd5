package app.payload;

/**
 * Builds a SessionData and fails if no adapter was set.
 */
public class ListBuilder {

    SessionStore builder = new SessionStore(this);

    public ListBuilder withAdapter(StoreAdapterType adapter) {
        this.builder.setAdapter(adapter);
        return this;
    }

    public SessionData build() {
        // build() throws unless withAdapter has given the store a non-null adapter.
        if (this.builder.getStore() == null) throw new RuntimeException("Can't build with NULL Adapter");
        return builder;
    }
}

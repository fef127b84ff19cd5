package app.payload;

/**
 * Builds a SessionData and fails if no adapter was set.
 */
public class SessionDataBuilder {

    /**
     * build returns this same store, so a second build hands back the same SessionData.
     */
    SessionStore session = new SessionStore(this);

    public SessionDataBuilder withAdapter(StoreAdapterType adapter) {
        this.session.setAdapter(adapter);
        return this;
    }

    public SessionData build() {
        // build() throws unless withAdapter has given the store a non-null adapter.
        if (this.session.getStore() == null) throw new RuntimeException("Can't build with NULL Adapter");
        return session;
    }
}

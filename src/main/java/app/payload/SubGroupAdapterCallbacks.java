package app.payload;

/**
 * Supplies the picker's item-click and load-more handlers, both of which act on the owning login
 * fragment.
 */
class SubGroupAdapterCallbacks implements CategoryProvider {

    final BaseLoginFragment owner;
    SubGroupAdapterCallbacks(BaseLoginFragment fragment) {
        owner=fragment;
    }

    @Override
    public ImageListener getHeader() {
        return new SubGroupClickListener(this);
    }

    @Override
    public ImageErrorListener getListener() {
        return null;
    }

    @Override
    public ImageOptions getFooter() {
        return new SubGroupLoadListener(this);
    }
}

package app.payload;

class SubGroupLoadListener implements ImageOptions {

    final SubGroupAdapterCallbacks owner;
    SubGroupLoadListener(SubGroupAdapterCallbacks subGroupAdapterCallbacks) {
        owner=subGroupAdapterCallbacks;
    }

    @Override
    public void onLoadMore(CategoryPicker categoryPicker) {
        // Navigation is reset only while loadStatus is 1; any other value makes load-more do
        // nothing.
        if (owner.owner.loadStatus == 1) {
            owner.owner.resetNavigation();
        }
    }
}

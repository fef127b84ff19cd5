package app.payload;

//Singleton wrapper for chat inbox fragment
class ChatInboxFragmentHolder {
    /**
     * Built once when this holder class first loads; getInstance always returns this fragment.
     */
    static final ChatInboxFragment instance = new ChatInboxFragment();
    ChatInboxFragmentHolder() {
    }
}

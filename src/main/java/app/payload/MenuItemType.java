package app.payload;

/**
 * Items of the side menu, in the order they are shown.
 */
public enum MenuItemType {
    /**
     * The order must match SideMenu.LABELS, which is indexed by ordinal.
     */
    HOME,
    SEARCH,
    ADD_CAMPAGIN,
    MAP,
    MY_CAMPAIGN,
    FAVORITES,
    HISTORY,
    INBOX,
    SEND_MESSAGE,
    ACCOUNT,
    LOGIN,
    SIGNUP,
    VIEW_INTRO,
    LEGAL
}

package app.payload;

/**
 * Receives the item chosen in the side menu.
 */
public interface SideMenuListener {
    /**
     * Receives the MenuItemType stored as the tapped row's tag.
     */
    void onMenuItemSelected(MenuItemType menuItem);
}

/*
 * Stand-in for daimajia AndroidSwipeLayout's Attributes.Mode (not served here): how many rows of
 * a swipe list may be open at once.
 */
package common;

public enum SwipeMode {
    /** At most one row open: opening a row closes the others. */
    Single,
    /** Any number of rows open. */
    Multiple
}

package org.obveria.upeers.models.pojo;

/**
 * Like count of a campaign or a comment after a like was toggled.
 */
public class Like {
    /**
     * This is the total after the toggle, not the change, and it is 0 when unset.
     */
    int count;

    public int getCount() {
        return count;
    }
}

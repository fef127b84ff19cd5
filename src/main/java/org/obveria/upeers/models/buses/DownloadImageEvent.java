/*
 * Describes a request to load an image into an ImageView. The constructor splits the link into one
 * of two known prefixes and the remainder, and the requestor code tells which kind of image is
 * asked for. The prefix is fixed once built, while the link, view and requestor can be replaced
 * later.
 */
package org.obveria.upeers.models.buses;

import android.widget.ImageView;

public final class DownloadImageEvent {
    /**
     * Requestor codes: -1 sits apart from the positive codes 1 to 4.
     */
    public static final int REQUESTOR_NA = -1;
    public static final int REQUESTOR_AVATAR_MINI = 1;
    public static final int REQUESTOR_AVATAR = 2;
    public static final int REQUESTOR_ITEM_IMAGE = 3;
    public static final int REQUESTOR_ITEM_IMAGE_THUMB = 4;

    public static final String LINK_PREFIX_LOCAL = "local_";
    public static final String LINK_PREFIX_OBVERIA = "obveria_";

    private String link;
    private String prefix;
    private int requestor;
    private ImageView image;

    /**
     * Throws for a null link or one with neither prefix. The obveria prefix is checked first.
     */
    public DownloadImageEvent(String link, ImageView image, int requestor) {
        if (link == null) {
            throw new RuntimeException("Link UnSupport");
        }
        if (link.startsWith(LINK_PREFIX_OBVERIA)) {
            // Only the leading prefix is removed, e.g. "obveria_a_obveria_b" becomes "a_obveria_b".
            this.link = link.substring(LINK_PREFIX_OBVERIA.length());
            this.prefix = LINK_PREFIX_OBVERIA;
        } else if (link.startsWith(LINK_PREFIX_LOCAL)) {
            // For example, "local_photo.jpg" leaves link "photo.jpg" and prefix "local_"; a bare
            // "local_" leaves an empty link.
            this.link = link.substring(LINK_PREFIX_LOCAL.length());
            this.prefix = LINK_PREFIX_LOCAL;
        } else {
            throw new RuntimeException("Link UnSupport");
        }
        this.image = image;
        this.requestor = requestor;
    }

    public ImageView getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getRequestor() {
        return requestor;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    /**
     * Stores the value as given: no prefix is stripped, and prefix keeps the value the constructor
     * chose.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setRequestor(int requestor) {
        this.requestor = requestor;
    }
}

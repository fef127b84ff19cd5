/*
 * Names four upload kinds; the constants carry no fields or behavior.
 */
package app.payload;

public enum  UploadType {

    IMAGE,
    AVATAR,
    BACKGROUND,
    UPDATE;
}

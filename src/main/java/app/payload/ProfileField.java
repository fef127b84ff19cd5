/*
 * Fixed set of seven profile field constants.
 */
package app.payload;

public enum ProfileField {
    DISPLAYNAME,
    EMAIL,
    PWD,
    AVATAR,
    ADDRESS,
    PHONE_NUM,
    LOCATION
}

/*
 * Declares an empty package-private class with no members.
 */
package app.payload;

class Placeholder {
}

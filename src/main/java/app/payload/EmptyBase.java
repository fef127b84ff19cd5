/*
 * Empty concrete class with no state or behaviour.
 */
package app.payload;

public class EmptyBase {
}

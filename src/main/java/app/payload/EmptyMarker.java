/*
 * Marker interface that declares no methods.
 */
package app.payload;

public interface EmptyMarker {
}

package app.payload;

/**
 * Adds nothing to PageChangeListener; it is only another name for that type.
 */
public interface Callbacks extends PageChangeListener{
	
}

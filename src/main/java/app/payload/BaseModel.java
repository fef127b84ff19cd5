/*
 * Gives each model a toString that returns ObjectFileStore.toJson of the object.
 */
package app.payload;

public abstract class BaseModel {

    @Override
    public String toString() {
        return ObjectFileStore.toJson(this);
    }
}

package org.obveria.upeers.models.pojo.category;

/**
 * A sub-category of a campaign category. Equality is by id.
 */
public class SubCategorySchema {
    String id;
    String name;

    public SubCategorySchema() {
    }

    public SubCategorySchema(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so a schema built from the id alone finds the full one in a list. A
        // null id matches nothing.
        return o instanceof SubCategorySchema && id != null && id.equals(((SubCategorySchema) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

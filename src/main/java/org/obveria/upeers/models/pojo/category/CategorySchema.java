package org.obveria.upeers.models.pojo.category;

import java.util.List;

/**
 * A campaign category with its sub-categories. Equality is by id.
 */
public class CategorySchema {
    String id;
    String name;
    List<SubCategorySchema> subcategories;

    public CategorySchema() {
    }

    /**
     * Builds a key that equals any schema with this id, for finding the full schema in lists and
     * sets.
     */
    public CategorySchema(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubCategorySchema> getSubcategories() {
        return subcategories;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts; name and subcategories are ignored. A null id matches nothing.
        return o instanceof CategorySchema && id != null && id.equals(((CategorySchema) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

package org.obveria.upeers.models.pojo;

/**
 * A sub-group of a group, such as one school of the SCHOOL group.
 */
public class SubGroup {
    /**
     * SubGroup has no equals, so two sub-groups with the same id count as different objects in
     * collections.
     */
    String id;
    String groupId;
    String name;
    String description;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

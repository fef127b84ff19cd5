package org.obveria.upeers.models.pojo;

import java.util.List;

/**
 * A group of accounts, such as SCHOOL, with its sub-groups.
 */
public class Group {
    /**
     * There are no setters, so outside the package these fields can only be read.
     */
    String name;
    List<SubGroup> subGroups;

    public String getName() {
        return name;
    }

    public List<SubGroup> getSubGroups() {
        return subGroups;
    }
}

// Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery): the query returned by
// DataSupport.where(...). Written from this app's call sites.
package org.litepal.crud;

import java.util.List;

/**
 * Holds the LitePal-style conditions until find names the class to read.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * The matching rows of the class, oldest first.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return TableMapping.of(modelClass).query(modelClass, conditions, null);
    }
}

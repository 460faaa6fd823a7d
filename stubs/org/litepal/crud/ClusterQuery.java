// Stand-in for LitePal's fluent query (org.litepal.crud.ClusterQuery): where/order/limit, then find. The where
// clause takes its values as ? parameters. The selected columns are read in full (every mapped field is loaded).
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;

    ClusterQuery(String[] columns) {
        this.columns = columns;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    /**
     * The columns given to select are ignored and every mapped field is read, whereas LitePal
     * fills only the selected columns.
     */
    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        return DataSupport.query(modelClass, where, args, orderBy, limit);
    }
}

// Stand-in for xUtils' Selector (a library not served): the class and the one condition of a
// DbUtils query.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private String where;
    private String[] args;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** The rows whose column compares by op ("=", "<", ...) with the value. */
    public Selector where(String column, String op, Object value) {
        where = column + " " + op + " ?";
        args = new String[]{String.valueOf(value)};
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return args;
    }
}

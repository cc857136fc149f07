// Stand-in for xUtils 2 Selector: a table and one "column op value" condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    final Class<?> entityType;
    String column;
    String op;
    Object value;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getColumn() {
        return column;
    }

    public String getOp() {
        return op;
    }

    public Object getValue() {
        return value;
    }
}

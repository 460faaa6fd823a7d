/*
 * Base type whose subclasses map a Java class name to a column type string.
 */
package com.tools.cache.db.tablemanager.typechange;

public abstract class OrmChange {
  public abstract String object2Relation(String clz);
}

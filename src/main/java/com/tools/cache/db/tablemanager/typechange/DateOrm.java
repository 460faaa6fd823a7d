/*
 * Maps the java.util.Date class name to "integer"; other names and null give null.
 */
package com.tools.cache.db.tablemanager.typechange;

public class DateOrm extends OrmChange{
  @Override
  public String object2Relation(final String clz){
    if (clz == null) return null;
    return (clz.equals("java.util.Date")) ? "integer" : null;
  }
}

/*
 * Maps boolean and java.lang.Boolean class names to "integer"; any other name, including null,
 * gives null.
 */
package com.tools.cache.db.tablemanager.typechange;

public class BooleanOrm extends OrmChange{
  @Override
  public String object2Relation(final String clz){
    if (clz == null) return null;
    return (clz.equals("boolean") || clz.equals("java.lang.Boolean") ) ? "integer" : null;
  }
}

/*
 * Maps the byte-array class name "[B" to "blob"; anything else, null included, gives null.
 */
package com.tools.cache.db.tablemanager.typechange;

public class BlobOrm extends OrmChange{
  @Override
  public String object2Relation(final String clz){
    if (clz == null) return null;
    return clz.equals("[B") ? "blob" : null;
  }
}

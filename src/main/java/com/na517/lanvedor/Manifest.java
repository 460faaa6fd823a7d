/*
 * Holds one custom permission name as a string constant.
 */
package com.na517.lanvedor;

public final class Manifest {
  public static final class permission {
    public static final String trip = "getui.permission.GetuiService.com.epectravel.epec.trip";
  }
}

/*
 * Serializable position name and number, listed in DeptUserTreeBos.positionUserBos.
 */
package com.na517.flight.common.h5.model;

public class PositionUserBos implements java.io.Serializable {
    public String positionName;
    public String positionNO;

}

/*
 * Serializable pair of a position number and a position name.
 */
package com.lanvedor.business.h5.model;

public class PositionUserBos implements java.io.Serializable {
    public String positionNO;

    public String positionName;
}

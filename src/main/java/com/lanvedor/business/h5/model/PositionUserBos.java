package com.lanvedor.business.h5.model;

/**
 * Position number and name held by a user.
 */
public class PositionUserBos {
    public String positionNO;

    public String positionName;
}

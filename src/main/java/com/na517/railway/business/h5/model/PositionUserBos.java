package com.na517.railway.business.h5.model;

/**
 * 人员岗位信息
 */
public class PositionUserBos implements java.io.Serializable {

    /**
     * positionNO : null
     * positionName : null
     */
    public String positionNO;
    /**
     * Both fields may arrive as null, as the sample above shows.
     */
    public String positionName;
}

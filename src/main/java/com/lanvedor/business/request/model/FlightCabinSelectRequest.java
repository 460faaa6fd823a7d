package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 国内机票查询---选舱
 */
public class FlightCabinSelectRequest implements Serializable {
}

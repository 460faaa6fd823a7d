/*
 * Serializable device-info request whose osID starts as "1" unless a caller overwrites it.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ThirdModelReq implements Serializable {
	public String phoneModelID;//手机型号
	public String phoneBrandID;//手机编号
	public String osID = "1";//（1：Android,2：iOS）
	public String osVersion;
	public String clientID;
}

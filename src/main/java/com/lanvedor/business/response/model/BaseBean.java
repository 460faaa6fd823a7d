/*
 * Common base for replies that can report an error; CabinResult and Cabins inherit errorMsg from
 * it.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
	public String errorMsg;
}

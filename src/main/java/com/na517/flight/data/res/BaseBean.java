/*
 * Serializable base carrying an error message; Cabins extends it.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class BaseBean implements Serializable {
	public String errorMsg;
}

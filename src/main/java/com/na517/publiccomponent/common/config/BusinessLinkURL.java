/*
 * Serializable holder for a business link: its URL, an OBT flag string and a business type code.
 */
package com.na517.publiccomponent.common.config;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BusinessLinkURL implements Serializable {

	public String linkURL;
	public String isOBT;
	public int businessType;
}

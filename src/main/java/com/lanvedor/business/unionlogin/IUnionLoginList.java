/*
 * Receives the login list as the raw JSON response string.
 */
package com.lanvedor.business.unionlogin;

public interface IUnionLoginList {

	public void notifyUnionLoginList(String loginList);
}

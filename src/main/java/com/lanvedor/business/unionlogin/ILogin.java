/*
 * Single-method contract for anything that can start a login.
 */
package com.lanvedor.business.unionlogin;

public interface ILogin {

	public void login() ;
}

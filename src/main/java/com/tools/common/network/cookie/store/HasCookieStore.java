/*
 * Lets an object expose the CookieStore that holds its cookies.
 */
package com.tools.common.network.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}

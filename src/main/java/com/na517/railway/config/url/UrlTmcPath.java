/*
 * Holds the root address for company logo files, kept as a reassignable static field.
 */
package com.na517.railway.config.url;

public class UrlTmcPath {

	//企业Logo的根路径
	public static String TMC_LOGO_URL = "http://tmc-files.example/";
}

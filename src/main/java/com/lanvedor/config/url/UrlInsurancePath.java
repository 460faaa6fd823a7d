package com.lanvedor.config.url;

/**  
* 保险路径常量
*/
public class UrlInsurancePath {
	/**
	 * 保险接口根路径
	 */
	public static final String INSURANCE_ROOT_PATH = "http://portal.biztravel.example/insurance/api";
	/**
	 * 查询相关保险子路径
	 */
	public static final String INSURANCE_QUERY = "Insurance_Qeury";

}

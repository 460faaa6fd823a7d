/*
 * Distinct integer request codes from 2001 to 2010 that say which address or flight lookup a
 * request is for. 2001 and 2002 match the types documented for OnSelectLocation. Flight details
 * use 2006 and the flight list uses 2007, so the values do not follow declaration order.
 */
package com.lanvedor.business.car;

public interface IRequestAddressType {
    /** 请求上车地点 */
    public static final  int REQUEST_START_ADDRESS=2001;
    /** 请求下车地点 */
    public static final  int REQUEST_ARRIVE_ADDRESS=2002;
    /** 请求常用地址 */
    public static final  int REQUEST_COMMON_ADDRESS=2003;
    /** 请求家的地址 */
    public static final  int REQUEST_HOME_ADDRESS=2004;
    /** 请求公司地址 */
    public static final  int REQUEST_COMPANY_ADDRESS=2005;
    /** 航班列表 */
    public static final int REQUEST_FLIGHT_INFO_FROM_LIST = 2007;
    /** 航班详情 */
    public static final int REQUEST_FLIGHT_INFO_FROM_NET= 2006;
    /** 可接机航站楼详情 */
    public static final int REQUEST_SHUTTLE_ARRIVE_ADDRESS = 2008;
    /** 添加家的地址 */
    public static final int REQUEST_EDIT_HOME_ADDRESS = 2009;
    /** 添加公司地址 */
    public static final int REQUEST_EDIT_COMPANY_ADDRESS = 2010;
}

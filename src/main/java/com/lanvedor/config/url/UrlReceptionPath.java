/*
 * Holds the reception back end's base address and twenty endpoint name strings as public static
 * final constants, with no methods or state. Each is a compile-time String constant, so Java
 * copies its value into every class that reads it, and changing a value means recompiling those
 * classes too.
 */
package com.lanvedor.config.url;

/**
 * 接待企业后台接口路径
 */

public class UrlReceptionPath {
    /**
     * Base address for this group; it ends without a slash, and none of the names below start with
     * one.
     */
    public static final String RECEPTION_ROOT_PATH = "https://api.travel-platform.example/receiveApproval/api";

    /**
     * Vehicle records take query, add, remove and modify; this group lists query first, while the
     * groups below list add first.
     */
    public static final String QUERY_VEHICLEINFO_MANAGE = "queryVehicleInfoManage";
    public static final String ADD_VEHICLEINFO_MANAGE = "addVehicleInfoManage";
    public static final String REMOVE_VEHICLEINFO_MANAGE = "removeVehicleInfoManage";
    public static final String MODIFY_VEHICLEINFO_MANAGE = "modifyVehicleInfoManage";
    public static final String ADD_MEETINGINFO_MANAGE = "addMeetingInfoManage";
    public static final String QUERY_MEETINGINFO_MANAGE = "queryMeetingInfoManage";
    public static final String REMOVE_MEETINGINFO_MANAGE = "removeMeetingInfoManage";
    public static final String MODIFY_MEETINGINFO_MANAGE = "modifyMeetingInfoManage";
    public static final String ADD_RESTAURANTINFO_MANAGE = "addRestaurantInfoManage";
    public static final String QUERY_RESTAURANTINFO_MANAGE = "queryRestaurantInfoManage";
    public static final String REMOVE_RESTAURANTINFO_MANAGE = "removeRestaurantInfoManage";
    public static final String MODIFY_RESTAURANTINFO_MANAGE = "modifyRestaurantInfoManage";
    public static final String ADD_HOTELINFO_MANAGE = "addHotelInfoManage";
    public static final String QUERY_HOTELINFO_MANAGE = "queryHotelInfoManage";
    public static final String REMOVE_HOTELINFO_MANAGE = "removeHotelInfoManage";
    public static final String MODIFY_HOTELINFO_MANAGE = "modifyHotelInfoManage";

    /**
     * Label records follow the same four-operation pattern as the groups above.
     */
    public static final String ADD_LABEL_MANAGE = "addLabelManage";
    public static final String QUERY_LABEL_MANAGE = "queryLabelManage";
    public static final String REMOVE_LABEL_MANAGE = "removeLabelManage";
    public static final String MODIFY_LABEL_MANAGE = "modifyLabelManage";

}

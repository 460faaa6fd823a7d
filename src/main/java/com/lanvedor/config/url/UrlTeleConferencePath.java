/*
 * Holds the teleconference back end's base address and ten endpoint names as compile-time String
 * constants, with no state or behavior; each name has its own doc comment except the last.
 */
package com.lanvedor.config.url;

/**
 * 电话会产品企业后台
 */

public class UrlTeleConferencePath {
    /**
     * Like the other root paths, this ends without a slash, and none of the endpoint names here
     * start with one.
     */
    public static final String TELECONFERENCE_ROOT_PATH = "https://api.travel-platform.example/teleConference/api";


    /**
     * 电话会议单呼接口
     */
    public static final String SINGLE_CALL = "singleCall";

    /**
     * 电话会议删除与会人接口
     */
    public static final String REMOVE_PERSON = "removePerson";

    /**
     * 电话会议重呼与会人接口
     */
    public static final String REDIAL_PERSON = "redialPerson";

    /**
     * 电话会议静音接口
     */
    public static final String MUTE_PERSON = "mutePerson";

    /**
     * 电话会议结束会议接口
     */
    public static final String END_CONFERENCE = "endConference";

    /**
     * 电话会议创建接口
     */
    public static final String CREATE_CONFERENCE = "createConference";


    /**
     * 电话会议简单控制接口
     */
    public static final String CONTROL_STAFF_SIMPLE = "controlStaffSimple";

    /**
     * 电话会议查询接口
     */
    public static final String QUERY_CONFERENCE_INFO = "queryConferenceInfo";

    /**
     * 电话会议做个人详情查询
     */
    public static final String QUERY_CONFERENCE_DETAIL_INFO = "queryConferenceDetailInfo";

    public static final String QUERY_CALL_STATUS = "queryCallStatus";
}

/*
 * Holds the schedule service's base address and its single endpoint name as compile-time string
 * constants.
 */
package com.lanvedor.config.url;

/**
 * 行程服务接口路径
 */

public class UrlSchedulePath {
    public static final String SCHEDULE_ROOT_URL = "https://api.travel-platform.example/schedule/api";

    public static final String ADD_SCHEDULE_INFOS = "addScheduleInfos";
}

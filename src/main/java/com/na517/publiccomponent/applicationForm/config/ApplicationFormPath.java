/*
 * Holds the base URLs and method names used to build request targets. The root paths are non-final
 * statics, and they are read when each request is made, so assigning one changes every request
 * made after that.
 */
package com.na517.publiccomponent.applicationForm.config;

public class ApplicationFormPath {
    //用户工程接口的根路径
    public static String USER_ROOT_PATH = "http://service.example/user/api";

    //国内机票工程接口的根路径
    public static String FLIGHT_ROOT_PATH = "http://ticket.example/ticket/api";

    public static String APPROVAL_CONFIG_URL = "http://mobile.example/";

    public static String FILE_CONFIG_URL = "http://service.example/serverController/api";

    /**
     * 用户工程相关的接口
     */
    public interface User {
        String GET_FILE_CONFIG_LIST = "getFileConfigTables" ;
    }

    /**
     * 国内机票接口
     */
    public interface Flight {
        /**
         * 获取审批单
         */
        String GET_APPLY_INFO = "Query_Application_Info";
    }


}

/*
 * Says whether the pinned booking-standard questionnaire is shown and lists the per-type entries.
 * Each entry is a StandardTypeBean with a standard type, a business type, two names and a
 * show-when-booking flag.
 */
package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

public class TSBusStandardTypeInfo implements Serializable {

    /**
     * 是否显示预订标准置顶调查问卷
     */
    public boolean isShow;

    public List<StandardTypeBean> standardTypeList;

    /**
     * Being static, entries can be built without an enclosing TSBusStandardTypeInfo.
     */
    public static class StandardTypeBean implements Serializable {

        /**
         * 标准置顶调查问卷类型(0:全部,1:机票,2:酒店,5:火车)
         */
        public int standardType;

        /**
         * 业务类型
         */
        public int bussType;

        //置顶名称
        public String standardName;

        //标准置顶关键字
        public String standardNickName;

        //是否显示差旅标准置顶调查问卷
        public boolean isShowWhenBook;
    }
}

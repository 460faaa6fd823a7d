/*
 * Request body for the schedule upload, serialized with fastjson under the keys in the JSONField
 * annotations. The op fields describe the account sending the request, and scheduleinfos holds one
 * entry per calendar event.
 */
package com.lanvedor.business.reschedule;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/*
* <构造添加日程参数Bean>
 */
public class AddScheduleResquestParam implements Serializable {
    /**
     * Set to 3 by getAddScheduleRequestParam.
     */
    @JSONField(name = "createtype")
    public int createtype;
    @JSONField(name = "opusercompanyname")
    public String opusercompanyname;
    @JSONField(name = "opusercompanyno")
    public String opusercompanyno;
    @JSONField(name = "opusername")
    public String opusername;
    @JSONField(name = "opuserno")
    public String opuserno;
    @JSONField(name = "opusertmcname")
    public String opusertmcname;
    @JSONField(name = "opusertmcno")
    public String opusertmcno;


    /**
     * An empty list makes AddSchedulePresent skip the network call.
     */
    @JSONField(name = "scheduleinfos")
    public ArrayList<InScheduleInfoVo> scheduleinfos;

}

/*
 * Maps one contact label group from JSON under lowercase keys and keeps its list of labels.
 * textColor is excluded from output, and getRandomColor picks a color string by list position,
 * cycling through a fixed five-entry palette.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.request.model.InLableInfoVo;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * （联系人）标签信息实体类
 *
 */
public class OutContacterLabelListResponse implements Serializable{

    /***
     * 标签id(关系id)
     */
    @JSONField(name = "keyid")
    public String keyId;

    /***
     * 公司名称
     */
    @JSONField(name = "companyname")
    public String companyName;

    /***
     * 公司id
     */
    @JSONField(name = "companyno")
    public String companyNo;

    /***
     * 标签名称
     */
    @JSONField(name = "lablegroupname")
    public String lableGroupName;

    /***
     * 修改人
     */
    @JSONField(name = "modifyuser")
    public String modifyUser;

    @JSONField(name = "lableinfolist")
    public ArrayList<InLableInfoVo> lableInfoVos;

    /**
     * Excluded from serialization only, so fastjson never writes it out.
     */
    @JSONField(serialize = false)
    public String textColor;

    /***
     * 按列表位置循环取一个颜色
     * @param position List position
     * @return 颜色值
     */
    public static String getRandomColor(int position) {
        // A new five-entry list is built on every call through an anonymous ArrayList subclass.
        ArrayList<String> arrayList = new ArrayList<String>(){
            {
                add("#FF5E97F6");
                add("#FF78C06E");
                add("#FF5EC9F6");
                add("#FFFF943D");
                add("#FFF85D00");
            }
        };

        // For example, position 7 gives 7 % 5 = 2, the third color. A negative position gives a
        // negative remainder, and get then throws IndexOutOfBoundsException.
        int ran = position % arrayList.size();
        return arrayList.get(ran);
    }


}

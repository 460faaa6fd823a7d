/*
 * Parameters for placing calls to a list of people in a conference, with the calling company and
 * the redial choice.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.PersonParamVo;

import java.io.Serializable;
import java.util.List;

/**
 * 建立通话使用到的参数
 */
public class RequestRedialPersonParamVo implements Serializable{
    public String keyID;
    public List<PersonParamVo> personParamList;
    public String currentNO;
    /**
     * Left unset it stays 0, so no redial is the default.
     */
    public int isRedial;  //0 不重拨 1 重拨
    public String confid;
    public String companyNO;
    public String companyName;
}

package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 差旅超标原因管理-列表查询-返回信息表
 */
 public class TSReasonResponse extends BaseStandardModel {

    /**
     * 差旅标准事由信息列表
     */
    public ArrayList<TSReasonModel> StandardOverReasons;

}

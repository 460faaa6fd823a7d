/*
 * Combined response holding single-call records grouped by day and one conference detail.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseAllPhoneInfoVo implements Serializable{

  @JSONField(name = "singlePhoneDetailList")
  public ArrayList<ResponseSinglePhoneDayVo> singlePhoneDetailList;

  /**
   * The Java name ends in List but the field holds one object, read from the JSON key
   * conferenceDetailInfo.
   */
  @JSONField(name = "conferenceDetailInfo")
  public ResponseConferenceDetailVo conferenceDetailInfoList;

}

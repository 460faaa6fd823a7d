/*
 * Reports whether an endorse application succeeded and, if not, the reason.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class RApplyEndorseResultModel implements Serializable {
    public boolean IsSuccess;//是否申请成功
    public String FailReason;//申请失败的原因
}

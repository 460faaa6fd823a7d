/*
 * Change-request reason entry: its key, type code and name, description text, whether an
 * attachment or a remark is required, and the remark details.
 */
package com.na517.flight.model;

import com.na517.flight.share.model.MRemark;

public class MChangeApplyReason {
    public String KeyID; //变更原因主键
    public String ChangeType; //变更类型
    public String ChangeTypeName; //变更类型名称
    public String ChangeReasonText; //变更原因描述
    public boolean NeedFile; //是否需要附件
    public boolean NeedRemark; //是否需要备注
    public MRemark RemarkDes; //备注描述,默认为null
}

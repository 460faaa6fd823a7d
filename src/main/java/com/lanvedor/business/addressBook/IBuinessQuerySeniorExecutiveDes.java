/*
 * Supplies the staff identity as InCurrentStaffSimpleInfoVo for a senior-executive detail query.
 * It receives one OutQuerySeniorExecutiveDesVo object rather than a list.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;

public interface IBuinessQuerySeniorExecutiveDes {

    void notifyQuerySeniorExecutiveDes(OutQuerySeniorExecutiveDesVo executiveDesVos);

    InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam();
}

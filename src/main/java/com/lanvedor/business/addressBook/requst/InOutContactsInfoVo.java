/*
 * Contact entry with company number, operator staff name and number, and a composite keyid.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InOutContactsInfoVo implements Serializable {
    public String companyno;
    public String opstaffname;
    public String opstaffno;
    /**
     *  keyid:公司编号_员工编号
     */
    public String keyid;
}

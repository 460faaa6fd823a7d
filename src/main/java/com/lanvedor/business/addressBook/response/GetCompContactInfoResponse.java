/*
 * Response holding contacts grouped by department, plus an isEnd flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：公司联系人信息实体类
 */
public class GetCompContactInfoResponse implements Serializable {
    public List<DeptContacterInfo> contacterLists;
    public boolean isEnd;
}

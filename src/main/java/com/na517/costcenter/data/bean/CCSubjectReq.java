/*
 * Subject-list request holding the company ID and the page number to fetch.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

public class CCSubjectReq implements Serializable {
    public String companyID;
    public int currentPage;
}

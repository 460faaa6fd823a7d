/*
 * Company search result: the dataInfo list of CompanyInfoTo entries from the request model
 * package.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.request.model.CompanyInfoTo;

import java.io.Serializable;
import java.util.List;

public class SearchCompanyResponseBean implements Serializable{

    private static final long serialVersionUID = 1L;
	
	@JSONField(name = "dataInfo")
    public List<CompanyInfoTo> dataInfo; 
}

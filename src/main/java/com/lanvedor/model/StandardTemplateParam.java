/*
 * Serializable pair of company and business-type IDs, both held as strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class StandardTemplateParam implements Serializable {

    public String companyID;

    public String businessTypeID;
}

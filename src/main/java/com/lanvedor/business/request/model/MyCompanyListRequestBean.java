/*
 * Has no fields, so it serializes as an empty JSON object.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class MyCompanyListRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

/*
 * Request parameters handed to the repository as the body of the application-form query.
 */
package com.na517.publiccomponent.applicationForm.model;

import java.io.Serializable;
import java.util.List;

public class InApplicationInfoVo implements Serializable {
    public List<String> staffNOS;
    public String companyNO;
    public String takeOffTime;
    public boolean isHotelBusi;
}

/*
 * Plain staff record for search results, holding names, pinyin, display name, staff number and
 * user number as public strings.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

public class OutQueryStaffVo implements Serializable {
    public String staffName;
    
    public String englishName;
    
    public String namePY;
    
    public String staffNO;
    
    public String staffDisplayName;
    
    public String userNO;
}

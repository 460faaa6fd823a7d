/*
 * Plain serializable holder for one phone contact row; selected starts at 0 and the other fields
 * are filled by callers.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ContactBean implements Serializable {

	public String phoneNum;
    public String desplayName;
    public String formattedNumber;
    public String sortKey;
    public String pinyin;
    public String lookUpKey;
    public int contactId;
    public Long photoId;
    public int selected = 0;

}

/*
 * Lists identity document types, each carrying its Chinese display label, and builds the full
 * label list for selection.
 */
package com.tools.common.model;

import java.util.ArrayList;
import java.util.List;

public enum IdentityCardType {

    ID("身份证"),
    PASSPORT("护照"),
    STUDENT("学生证"),
    MILITARY_OFFICER("军官证"),
    DRIVE_LICENSE("驾驶证"),
    BACK_HOME("回乡证"),
    TAIWAN_FELLOW("台胞证"),
    HK_MACRO_VISA("港澳通行证"),
    TW_VISA("台湾通行证"),
    SOLDIER("士兵证"),
    HOUSEHOLD_REGISTER("户口簿"),
    POLICE("警官证"),
    BIRTH_CERT("出生证明"),
    BIRTH_DATE("出生日期"),
    FOREIGNER("外国人永久居留证"),
    SAILOR("国际海员证"),
    OTHER("其他");


    /**
     * This label field is separate from Enum.name(): ID.getName() returns the display label while
     * ID.name() returns "ID".
     */
    private String name;

    IdentityCardType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new list of all 17 labels in declaration order, whatever constant it is called on.
     * Position i holds the label of the constant whose ordinal is i, for example index 0 for ID
     * and 16 for OTHER.
     */
    public List<String> getNameList() {
        List<String> nameList = new ArrayList<>();
        nameList.add(ID.name);
        nameList.add(PASSPORT.name);
        nameList.add(STUDENT.name);

        nameList.add(MILITARY_OFFICER.name);
        nameList.add(DRIVE_LICENSE.name);
        nameList.add(BACK_HOME.name);

        nameList.add(TAIWAN_FELLOW.name);
        nameList.add(HK_MACRO_VISA.name);
        nameList.add(TW_VISA.name);

        nameList.add(SOLDIER.name);
        nameList.add(HOUSEHOLD_REGISTER.name);
        nameList.add(POLICE.name);

        nameList.add(BIRTH_CERT.name);
        nameList.add(BIRTH_DATE.name);
        nameList.add(FOREIGNER.name);

        nameList.add(SAILOR.name);
        nameList.add(OTHER.name);

        return nameList;
    }
}

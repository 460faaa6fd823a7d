/*
 * Maps each key of the pay password keypad to its action and the text it carries. Each digit key
 * adds its digit, and del deletes, with "del" as its value. The key for "6" is named sex.
 */
package com.na517.cashier.widget;

/**
 * The keys of the pay password keypad: each is an action and, for the digit keys, the digit it
 * adds.
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    sex(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    del(ActionEnum.delete, "del");

    public enum ActionEnum {
        add, delete, sure, longClick
    }

    private final ActionEnum mType;
    private final String mValue;

    KeyboardEnum(ActionEnum type, String value) {
        mType = type;
        mValue = value;
    }

    public ActionEnum getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }
}

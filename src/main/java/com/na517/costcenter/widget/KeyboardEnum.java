/*
 * Lists the keys of the amount keypad. Each key pairs an action with the character it enters. The
 * digit keys and coin (".") add their value, and del is the only delete key. Its value "del" is a
 * label and is not entered text.
 */
package com.na517.costcenter.widget;

/**
 * 金额键盘的按键：动作（输入或删除）与输入的字符
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    six(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    coin(ActionEnum.add, "."),
    del(ActionEnum.delete, "del");

    public enum ActionEnum {
        add, delete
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

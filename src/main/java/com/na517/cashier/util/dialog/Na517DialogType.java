/*
 * Na517DialogManager.create maps each constant to its own fragment class.
 */
package com.na517.cashier.util.dialog;

/**
 * The cashier's kinds of dialog: a message with one button, a question with two, the balance
 * payment, the pay password keypad and the bank card list.
 */
public enum Na517DialogType {
    SINGLE,
    EXCUTE,
    Pay,
    PASSWORD,
    BANK
}

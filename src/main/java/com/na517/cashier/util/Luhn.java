/*
 * Validates a card number with the Luhn checksum, using the digit string given to the constructor.
 */
package com.na517.cashier.util;

/**
 * Luhn (mod 10) check of a card number: from the right, every second digit is doubled (less 9
 * when over 9); the number is valid when the sum of all digits ends in 0.
 */
public class Luhn {

    private final String mNumber;

    public Luhn(String number) {
        mNumber = number;
    }

    public boolean check() {
        // Null, fewer than two characters, or any non-digit such as a space or dash fails before
        // any summing.
        if (mNumber == null || !mNumber.matches("\\d{2,}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < mNumber.length(); i++) {
            int digit = mNumber.charAt(mNumber.length() - 1 - i) - '0';
            // i counts from the rightmost digit, so odd i marks the doubled digits. For example,
            // 79927398713 sums to 70 and passes.
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}

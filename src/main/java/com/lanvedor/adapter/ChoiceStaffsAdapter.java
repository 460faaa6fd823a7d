/*
 * Declares an adapter class with no members or behaviour.
 */
package com.lanvedor.adapter;

public class ChoiceStaffsAdapter {
}

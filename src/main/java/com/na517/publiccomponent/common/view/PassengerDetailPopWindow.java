/*
 * Declares PassengerDetailPopWindow as an empty class with no members.
 */
package com.na517.publiccomponent.common.view;

public class PassengerDetailPopWindow {
}

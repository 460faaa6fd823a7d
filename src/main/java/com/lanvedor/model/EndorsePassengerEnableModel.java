/*
 * Key-value pair with a String Key and an int value.
 */
package com.lanvedor.model;

public class EndorsePassengerEnableModel {
	public String Key;
	public int value;
}

package com.na517.flight.util;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 机票封装的 SpannableStringBuilder
 */
public class FlightSpannableStringBuilder extends SpannableStringBuilder implements Serializable{
}

/*
 * Serializable holder for the styled text shown in an info window.
 */
package com.tools.map.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class InfoWindowModel implements Serializable {

    public SpannableStringBuilder showContent;


}

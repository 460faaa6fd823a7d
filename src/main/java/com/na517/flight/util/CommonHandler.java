/*
 * A bare Handler subclass adding no fields or behaviour of its own.
 */
package com.na517.flight.util;

import android.os.Handler;

public class CommonHandler extends Handler {
}

package com.na517.flight.activity.orderDetail;

import com.na517.flight.common.TitleBarActivity;

/**
 * Base of the module's order screens (order detail): a screen with the module's title bar, kept on
 * the booking flow's screen stack.
 */
public class FlightBaseActivity extends TitleBarActivity {
}

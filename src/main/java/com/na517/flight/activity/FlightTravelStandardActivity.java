/*
 * Shows the flight travel-standard screen. It sets the layout and title, then puts a new
 * FlightTravelStandardFragment into the frame container.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.fragment.FlightTravelStandardFragment;

public class FlightTravelStandardActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_travel_standard);
        setTitle("机票标准");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in frame_layout_my_standard before adding the new
        // instance.
        ft.replace(R.id.frame_layout_my_standard, FlightTravelStandardFragment.newInstance());
        ft.commit();
    }
}

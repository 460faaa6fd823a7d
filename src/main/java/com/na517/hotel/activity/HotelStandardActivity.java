/*
 * Shows the hotel standard screen by placing a new HotelStandardFragment into the layout's
 * framelayout_my_standard container, under the title 酒店标准.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.na517.R;
import com.na517.hotel.fragment.HotelStandardFragment;
import com.na517.publiccomponent.common.TitleBarActivity;

/**
 * 酒店标准
 */
public class HotelStandardActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_standard_hotel);
        setTitle("酒店标准");

        // replace leaves only this fragment in the container, and a new fragment is committed on
        // every onCreate.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.framelayout_my_standard, new HotelStandardFragment());
        ft.commit();
    }
}

/*
 * Adapts the password screen for registration: it hides the tips text in the top area and labels
 * the submit button as register.
 */
package com.lanvedor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

public class RegSetPasswordFragment extends SetPasswordFragment {


    private TextView mTips;

    @Override
    protected void setTopView(View view) {
        mTips = (TextView) $(R.id.tv_tips);
        mTips.setVisibility(View.GONE);
    }

    @Override
    protected void setBtn(Button btn) {
        btn.setText("注 册");
    }
}

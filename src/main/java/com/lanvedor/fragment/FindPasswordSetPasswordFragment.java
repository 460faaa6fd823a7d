/*
 * Reuses the registration password screen and relabels its submit button as save.
 */
package com.lanvedor.fragment;

import android.widget.Button;

public class FindPasswordSetPasswordFragment extends RegSetPasswordFragment {

    @Override
    protected void setBtn(Button btn) {
        btn.setText("保 存");
    }
}

/*
 * One-method contract: implementers create and return a View for the bottom area.
 */
package com.lanvedor.business.car;

import android.view.View;

public interface IInitBottomView {
    public View addBottomView();
}

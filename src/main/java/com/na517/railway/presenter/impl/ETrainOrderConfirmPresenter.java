/*
 * Binds the order-confirm contract's view to the generic base presenter without adding any methods
 * or state.
 */
package com.na517.railway.presenter.impl;

import com.na517.railway.presenter.ETrainOrderConfirmContract;
import com.tools.common.presenter.AbstractPresenter;

public class ETrainOrderConfirmPresenter extends AbstractPresenter<ETrainOrderConfirmContract.View> implements ETrainOrderConfirmContract.Presenter {
}

/*
 * Binds the train-search contract's view to the generic base presenter, with no methods or state
 * of its own.
 */
package com.na517.railway.presenter.impl;

import com.na517.railway.presenter.ETrainSearchContract;
import com.tools.common.presenter.AbstractPresenter;

public class ETrainSearchPresent extends AbstractPresenter<ETrainSearchContract.View> implements ETrainSearchContract.Presenter {
}

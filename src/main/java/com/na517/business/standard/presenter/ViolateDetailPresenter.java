/*
 * Binds the detail contract to the presenter base; onCreate only defers to the parent.
 */
package com.na517.business.standard.presenter;

import com.tools.common.presenter.AbstractPresenter;

public class ViolateDetailPresenter extends AbstractPresenter<ViolateDetailContract.View> implements ViolateDetailContract.Presenter {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}

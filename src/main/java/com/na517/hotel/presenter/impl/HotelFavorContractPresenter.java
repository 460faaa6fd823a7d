/*
 * Fetches the user's favourite-hotel list through HotelDataManager and parses the JSON reply with
 * fastjson into HotelListInfoRes items. It keeps them in list (all data) and filterList (city
 * filter results) and pushes list to the view after every load. Cancelling a favourite calls the
 * server first, and only on success removes the entry at the given position from list and tells
 * the view to delete that row, so list indexes must match the view's rows. The remaining methods
 * feed city labels to the view's filter widgets.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.presenter.HotelFavorContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelFavorContractPresenter extends AbstractPresenter<HotelFavorContract.View>
		implements HotelFavorContract.Presenter {
	private List<String> moreCity = new ArrayList<>();
	private List<HotelListInfoRes> list;// 所有数据
	private List<HotelListInfoRes> filterList;// 城市过滤结果

	private HotelDataManager mDataManager;

	public HotelFavorContractPresenter() {
		list = new ArrayList<>();
		filterList = new ArrayList<>();
		mDataManager = HotelDataManager.getInstance();
	}

	@Override
	public void reqFavorHotelListFromNet(final Context context,final String userId,final Date idDate) {
		FavorHotelBean favorHotelBean = new FavorHotelBean();
		favorHotelBean.setTime(idDate);
		favorHotelBean.setUserId(userId);
		// The current list is shown before the request starts, so the screen shows the earlier
		// data while loading; on the first call that is an empty list.
		view.refreshFavorHotel(list);
		mDataManager.getHotelFavorList(context,favorHotelBean,  new ResponseCallback() {
			@Override
			public void onLoading() {
				// Every callback of this request passes "1" to showErrorView, while the cancel
				// request's success and error pass "2".
				view.showErrorView("1");
			}

			@Override
			public void onSuccess(String value) {
				view.showErrorView("1");
				// constructNetData accepts a null or empty result and then keeps the old data.
				List<HotelListInfoRes>  favorHotellst = JSON.parseArray(value,HotelListInfoRes.class);
				constructNetData(favorHotellst);
			}

			@Override
			public void onError(ErrorInfo error) {
				view.showErrorView("1");
				view.showErrorMsg(error.getMessage());
			}
		});
	}

	@Override
	public void cancleFavorHotelToNet(final Context context,String userId,final Date idDate, final int position) {
		FavorHotelBean favorHotelBean = new FavorHotelBean();
		favorHotelBean.setTime(idDate);
		favorHotelBean.setUserId(userId);

		mDataManager.cancleHotelFavor(context,favorHotelBean,  new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showErrorView("1");
			}

			@Override
			public void onSuccess(String value) {
				view.showErrorView("2");
				// The position must still be a valid index into list when the reply arrives, or
				// remove throws IndexOutOfBoundsException.
				deleteServerSuccess(position);
			}

			@Override
			public void onError(ErrorInfo error) {
				view.showErrorView("2");
				view.showErrorMsg(error.getMessage());
			}
		});
	}

	/**
	 * The Sub and Add variants differ only in the isAdd flag passed to filterRefreshView.
	 */
	@Override
	public void filterFavorHotelSub(String cityName) {
		filterRefreshView(cityName, false);
	}

	@Override
	public void filterFavorHotelAdd(String cityName) {
		filterRefreshView(cityName, true);
	}

	public void filterRefreshView(String cityName, boolean isAdd) {
	}

	public void constructData() {
		// Appends 20 empty HotelListInfoRes objects to list without clearing it and without
		// refreshing the view.
		for (int i = 0; i < 20; i++) {
			list.add(new HotelListInfoRes());
		}
	}

	public void constructMoreCityfilter() {
		// Appends the labels "0item..." through "49item..." to moreCity. Repeated calls keep
		// appending, so the view receives a growing list.
		for (int i = 0; i < 50; i++) {
			moreCity.add(i + "item...");
		}
		view.refreshAllCityFilter(moreCity);
	}

	public void constructTopFilterCity() {
		// Double-brace initialization creates an anonymous ArrayList subclass. The fixed entries
		// are 全部 and 更多 around three city names.
		List<String> filterCity = new ArrayList<String>() {
			{
				add("全部");
				add("深圳");
				add("广州");
				add("成都");
				add("更多");
			}
		};
		view.refreshTopFilter(filterCity);
	}

	public void constructNetData(List<HotelListInfoRes> moreData) {// 用于网络请求负责组装数据
		// list is null only after setList(null); recreating it keeps the later refresh from
		// failing.
		if (list == null) {
			list = new ArrayList<HotelListInfoRes>();
		}
		// A non-empty result replaces both list and filterList. A null or empty result keeps the
		// old data but still refreshes the view. The caller's moreData is cleared after copying.
		if (moreData != null && moreData.size() > 0) {
			list.clear();
			filterList.clear();
			list.addAll(moreData);
			filterList.addAll(moreData);
			moreData.clear();
		}
		view.refreshFavorHotel(list);
	}

	public void deleteServerSuccess(int position) {
		list.remove(position);
		view.deleteHotelThroughPosition(position);
	}

	public List<HotelListInfoRes> getList() {
		return list;
	}

	/**
	 * Later loads and deletions work on the list passed in here, not on a copy.
	 */
	public void setList(List<HotelListInfoRes> list) {
		this.list = list;
	}
}

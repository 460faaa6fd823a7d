/*
 * Looks up co-workers by name for passenger selection, first in the local staff cache and then,
 * when that finds nothing or fails, through the searchCoWorkers service. The view object supplies
 * the request and receives loading dialog calls and results. Local hits become CoWorkerVo entries,
 * have the fields named in stored hide lists cleared, and get a DisplayName taken from a stored
 * field choice before being passed to the view. The network path hands the parsed reply straight
 * to the view.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.tools.common.util.SPUtils;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFlyerPresent {
	private IBussinessSearchFlyer mIBussinessSearchFlyer;

	public SearchFlyerPresent(IBussinessSearchFlyer bussinessSearchFlyer) {
		this.mIBussinessSearchFlyer = bussinessSearchFlyer;
	}

	/**
	 * Does nothing when the request name is null or empty. The cache query runs on an IO thread
	 * and its result is handled on the main thread, so the local path notifies the view from the
	 * main thread.
	 */
	public void searchFlyer(final Context context) {
		final SearchFlyerRequest request = mIBussinessSearchFlyer.getSearchFlyerRequestParam();

		if (!StringUtils.isNullOrEmpty(request.name)) {

			// When the name contains any of the punctuation listed in checkInput, an empty
			// response is sent to the view first, and the method then carries on with the cache
			// search.
			if (checkInput(request.name)) {
				SearchFlyerResponse response = new SearchFlyerResponse();
				mIBussinessSearchFlyer.notifySearchResult(response);
			}

			// The company name comes from the signed-in account and is stamped on every converted
			// entry.
			final String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
			final List<CoWorkerVo> coWorkerVoList = new ArrayList<>();

			String limitCondition;
			String[] args;
			// The filter has three forms. It uses the name alone when no company is given, and the
			// name and company when the department is empty or equals the company. Otherwise it
			// uses the name, company and department. For example, name "li" with companyNO and
			// deptNO both "C1" gives "staffName like ? and companyNO = ?" with "%li%" and "C1".
			if (!StringUtils.isNullOrEmpty(request.companyNO)) {
				if (StringUtils.isNullOrEmpty(request.deptNO) || request.deptNO.equals(request.companyNO)) {
					limitCondition = "staffName like ? and companyNO = ?";
					args = new String[]{"%" + request.name + "%", request.companyNO};
				} else {
					limitCondition = "staffName like ? and companyNO = ? and deptNO = ?";
					args = new String[]{"%" + request.name + "%", request.companyNO, request.deptNO};
				}
			} else {
				limitCondition = "staffName like ?";
				args = new String[]{"%" + request.name + "%"};
			}

			// The anonymous subscriber can only capture effectively final locals, and
			// limitCondition and args are assigned in branches, so they are copied here.
			final String limitConditionTemp = limitCondition;
			final String[] argsTemp = args;

			Flowable.create(new FlowableOnSubscribe<List<StaffTable>>() {
				@Override
				public void subscribe(FlowableEmitter<List<StaffTable>> e) throws Exception {
					e.onNext(CacheDataSupport.find(StaffTable.class, limitConditionTemp, argsTemp));
				}
			}, BackpressureStrategy.BUFFER)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<List<StaffTable>>() {
						@Override
						public void accept(List<StaffTable> staffTableList) throws Exception {
							// Each staff row becomes one CoWorkerVo, kept in the order the cache
							// returned the rows.
							for(StaffTable staffTable : staffTableList){
								CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
								coWorkerVoList.add(coWorkerVo);
							}

							SearchFlyerResponse response = new SearchFlyerResponse();
							response.coWorkerList = coWorkerVoList;

							// An empty local result falls back to the server search instead of
							// showing nothing.
							if (coWorkerVoList.size() == 0) {
								forceNetwork(context);
							} else {
								// 隐藏信息处理
								dealHideInfo(response, 1);
								// Hidden fields are cleared before DisplayName is filled, so if
								// the chosen display field is hidden, DisplayName becomes null.
								setDisplayName(response);
								mIBussinessSearchFlyer.notifySearchResult(response);
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// Any error from the cache query also falls back to the server search.
							forceNetwork(context);
						}
					});

		}
	}

	/**
	 * 取出本地配置的展示字段 并赋值到DisplayName中 方便后续展现
	 *
	 * @param response
	 */
	public void setDisplayName(SearchFlyerResponse response) {
		// The stored value names a public CoWorkerVo field. "Phone" is rewritten to "PhoneNum"
		// because PhoneNum is the field that holds the number, as dealHideInfo also shows.
		String defaultStr = new SPUtils(BaseApplication.getInstance().getApplicationContext()).getValue("SELECT_DISPLAY_NAME","") ;
		if (defaultStr.equalsIgnoreCase("Phone")) {
			defaultStr = "PhoneNum";
		} else if (defaultStr.equalsIgnoreCase("Phone")) {
		}

		// If no such public field exists, the exception is swallowed and every entry keeps its
		// previous DisplayName. An exception partway through the loop leaves the earlier entries
		// already updated.
		try {
			Field field = CoWorkerVo.class.getField(defaultStr);
			for (CoWorkerVo cowerWo : response.coWorkerList) {
				cowerWo.DisplayName = (String) field.get(cowerWo);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Clears, on every entry, each field that the stored hide list names, matching names
	 * case-insensitively. The list is read from two preference keys, one for the given bizType and
	 * one for type 0, so bizType 1 reads SelectPassengerHideField1 and SelectPassengerHideField0.
	 */
	public void dealHideInfo(SearchFlyerResponse response, int bizType) {
		SPUtils spUtils = new SPUtils(BaseApplication.getInstance().getApplicationContext());
		String value = spUtils.getValue("SelectPassengerHideField" + bizType, "");
		String allvalue = spUtils.getValue("SelectPassengerHideField" + 0, "");
		// String.split never returns null, so the null checks below never pass and the loop uses
		// the bizType list joined with the type 0 list. An empty stored value splits to one empty
		// entry that matches no field.
		String[] tempDicAll = value.split("\\|");
		// For example, "Email|Phone" for the bizType and "DeptNO" for type 0 give the entries
		// Email, Phone and DeptNO.
		String[] tempDic = (value + "|" + allvalue).split("\\|");
		if (tempDic == null && tempDicAll == null) {
		} else {
			if (tempDic == null && tempDicAll != null && tempDicAll.length > 0) {
				tempDic = tempDicAll;
			}
			for (CoWorkerVo cowerWo : response.coWorkerList) {
				for (String hideFieldStr : tempDic) {
					// The four department and position names clear that value in every
					// DeptPositionInfo entry, and they are skipped when the entry has no such
					// list.
					if (hideFieldStr.equalsIgnoreCase("DeptNO") && cowerWo.DeptPositionInfo != null) {
						for (FlightDeptPositionInfo dept : cowerWo.DeptPositionInfo) {
							dept.deptNO = null;
						}
					} else if (hideFieldStr.equalsIgnoreCase("DeptName") && cowerWo.DeptPositionInfo != null) {
						for (FlightDeptPositionInfo dept : cowerWo.DeptPositionInfo) {
							dept.deptName = null;
						}
					} else if (hideFieldStr.equalsIgnoreCase("PositionNO") && cowerWo.DeptPositionInfo != null) {
						for (FlightDeptPositionInfo dept : cowerWo.DeptPositionInfo) {
							dept.positionNO = null;
						}
					} else if (hideFieldStr.equalsIgnoreCase("PositionName") && cowerWo.DeptPositionInfo != null) {
						for (FlightDeptPositionInfo dept : cowerWo.DeptPositionInfo) {
							dept.position = null;
						}
					} else if (hideFieldStr.equalsIgnoreCase("CompanyName")) {
						cowerWo.CompanyName = null;
					} else if (hideFieldStr.equalsIgnoreCase("CompanyNO")) {
						cowerWo.CompanyNO = null;
					} else if (hideFieldStr.equalsIgnoreCase("Email")) {
						cowerWo.Email = null;
					} else if (hideFieldStr.equalsIgnoreCase("Name")) {
						cowerWo.Name = null;
					} else if (hideFieldStr.equalsIgnoreCase("Phone")) {
						// The hide name Phone clears PhoneNum, not a field called Phone.
						cowerWo.PhoneNum = null;
					} else if (hideFieldStr.equalsIgnoreCase("Gender")) {
					} else if (hideFieldStr.equalsIgnoreCase("StaffNO")) {
						cowerWo.StaffNO = null;
					} else if (hideFieldStr.equalsIgnoreCase("NamePY")) {
						// NamePY clears EnglishName.
						cowerWo.EnglishName = null;
					} else if (hideFieldStr.equalsIgnoreCase("IsSeniorExecutive")) {
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_ALL")) {
						// IdentityCardType_ALL drops the whole card list. The numbered names each
						// remove one card of that type through removeIdLst, which returns early
						// when the list is null.
						cowerWo.IdentityCardInfoList = null;
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_0") && cowerWo.IdentityCardInfoList != null) {
						removeIdLst(cowerWo, 0);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_1")) {
						removeIdLst(cowerWo, 1);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_2")) {
						removeIdLst(cowerWo, 2);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_3")) {
						removeIdLst(cowerWo, 3);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_4")) {
						removeIdLst(cowerWo, 4);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_5")) {
						removeIdLst(cowerWo, 5);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_6")) {
						removeIdLst(cowerWo, 6);
					} else if (hideFieldStr.equalsIgnoreCase("IdentityCardType_7")) {
						removeIdLst(cowerWo, 7);
					}
				}
			}
		}
	}

	/**
	 * Removes only the first card whose IdentityCardType equals idType, so a second card of the
	 * same type stays. Breaking right after the removal means the shifted indices are never
	 * walked.
	 */
	public void removeIdLst(CoWorkerVo coers, int idType) {
		if (coers.IdentityCardInfoList == null) {
			return;
		}
		for (int i = 0; i < coers.IdentityCardInfoList.size(); i++) {
			if (coers.IdentityCardInfoList.get(i).IdentityCardType == idType) {
				coers.IdentityCardInfoList.remove(i);
				break;
			}
		}
	}

	/**
	 * Returns true when the name contains at least one character from the class, which lists ASCII
	 * and full-width punctuation. Letters, digits and spaces never match.
	 */
	private boolean checkInput(String name) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(name);
		return m.find();
	}

	/**
	 * Reads the request again from the view rather than reusing the one the cache query was built
	 * from. The parsed reply goes to the view without the hiding and DisplayName steps of the
	 * local path.
	 */
	public void forceNetwork(Context context) {
		SearchFlyerRequest request = mIBussinessSearchFlyer.getSearchFlyerRequestParam();
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "searchCoWorkers", request, new ResponseCallback() {

			@Override
			public void onSuccess(String result) {
				mIBussinessSearchFlyer.dismissLoadingDialog();
				SearchFlyerResponse response = JSON.parseObject(result, SearchFlyerResponse.class);
				mIBussinessSearchFlyer.notifySearchResult(response);
			}

			@Override
			public void onLoading() {
				mIBussinessSearchFlyer.showLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo error) {
				mIBussinessSearchFlyer.dismissLoadingDialog();
				// A null error shows a fixed fallback message, and otherwise the error's own
				// message is shown.
				if (error == null) {
					ToastUtils.showMessage("未知错误");
				} else {
					ToastUtils.showMessage(error.getMessage());
				}
			}

		});

	}

}

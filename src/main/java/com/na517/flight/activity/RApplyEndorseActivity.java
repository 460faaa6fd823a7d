/*
 * Shows a flight change application: the contact, the passengers with over-standard icons, and the
 * original and new flight cards, all read from the model passed in the intent. The submit button
 * either posts the change request directly or first files an over-standard approval request. When
 * that approval succeeds, its key is stamped onto the matching tickets before the change request
 * is posted. A worker thread encodes any attached image into the request, and the change request
 * is refused until that encoding has finished. If the approval server finds no next approver, a
 * picker opens and the approval is resubmitted with the chosen handover staff member.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.business.standard.model.AirTicketTemplateVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.TemplateFieldInfo;
import com.na517.flight.data.res.OverstandardSubmitReponse;
import com.na517.flight.data.res.REndorseTicketInfoBos;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.RendorseOverstandardSubmitRequest;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.RApplyEndorseResultModel;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import support.widget.custom.SVGImageView;

/**
 * @todo 改签申请
 * 
 */
public class RApplyEndorseActivity extends TitleBarActivity {

	private TextView mContacterNameTv;//获取联系人名称TextView
	private TextView mContacterPhoneTv;//获取联系人手机号TextView
	private InScrollListView mPassengerListView;//用来显示出行人列表的自定义ListView
	private ArrayList<TicketInfoNewBos> mPassengerLists;//获取出行人数据的ArrayList
	private BaseListAdapter<TicketInfoNewBos> mPassengerAdapter;//获取出行人数据的BaseListAdapter
	/**
	 * Holds the contact, the passengers, the change request body and the new flight. Almost every
	 * method reads it, and it is changed in place: FileData is set by the worker thread and
	 * ApplyOrderID after approval.
	 */
	private RApplyEndorseModel mApplyEndorseModel;
	/**
	 * Optional extra that may be null. When it is null, or isOpen is not 1, no standard icons are
	 * shown and no over-standard detail goes into the approval request.
	 */
	private OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;
	/**
	 * Request code for the approver picker. It is checked in onActivityResult to resubmit the
	 * approval with the chosen person.
	 */
	private static final int SELECT_APPROVAL = 40009;
	/**
	 * Keeps a second "no next approver" error from opening another picker while one is already
	 * open. It is cleared when the picker returns, whatever its result.
	 */
	private boolean mIsSelectApproval = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapply_endorse);
		mPassengerLists = new ArrayList<TicketInfoNewBos>();
		setTitle("提交改签申请");

		// 从详情页面获取出行人实体类
		mApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");

		// Every reader of this field checks it for null first, so leaving the extra out only turns
		// off the over-standard display and detail.
		outJudgeAirTicketStandardVo =(OutJudgeAirTicketStandardVo)getIntent().getSerializableExtra("overstand");

		// The intent must carry ApplyEndorseModel with a non-null passengerLists, or onCreate
		// throws here. Copying the items gives the adapter its own list.
		mPassengerLists.addAll(mApplyEndorseModel.passengerLists);
		mContacterNameTv = (TextView) findViewById(R.id.tv_contact_name);
		mContacterPhoneTv = (TextView) findViewById(R.id.tv_contact_phone);

		mContacterNameTv.setText(mApplyEndorseModel.linkName);
		mContacterPhoneTv.setText(mApplyEndorseModel.linkPhone);

		mPassengerListView = (com.tools.common.widget.InScrollListView) findViewById(R.id.slv_passengers_list);
		// 出行人列表填充适配器
		mPassengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, mPassengerLists,
				R.layout.rpassenger_layout_item) {

			// Binds one passenger row. The standard icon appears only when the standard check is
			// open, and its look follows the passenger's isoverstandard value.
			@Override
			public void getView(BaseViewHolder holder, TicketInfoNewBos passenger) {

				// 是否超标图标
				SVGImageView standardView = (SVGImageView) holder.getView(R.id.iv_standard_icon);
				// 是否超标
				if(null!=outJudgeAirTicketStandardVo
						&& outJudgeAirTicketStandardVo.isOpen==1
						){
					// A value of 1 shows the unmatched icon in the warning colour and 2 shows the
					// matched icon in the ordinary colour. Any other value hides the icon.
					if(passenger.isoverstandard==1){
						holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
						standardView.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar,R.color.warning_hint);
					}else if(passenger.isoverstandard==2){
						standardView.setSvgResAndColor(R.drawable.svg_icon_match_standar,R.color.ordinary_prompt);
						holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
					}else{
						standardView.setVisibility(View.INVISIBLE);
						holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
					}
				}else{
					standardView.setVisibility(View.INVISIBLE);
					holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
				}

				//出行人姓名
				holder.setText(R.id.tv_passager_name, passenger.username);
				//出行人票类
				holder.setText(R.id.tv_passager_ticket_type, passenger.passengertypename);
				//出行人证件号
				holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(passenger.cardno));
				holder.setText(R.id.tv_idcard, passenger.cardtypename);
				//出行人票号
				holder.setText(R.id.tv_passager_ticket_id, passenger.ticketno);

				//单选框颜色样式是否显示
				CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
				// The checkbox is hidden because rows on this screen are display-only. Every
				// passenger in the list is part of the application.
				checkStatus.setVisibility(View.GONE);
			}

		};

		mPassengerListView.setAdapter(mPassengerAdapter);
		// A VoyageType of 0 fills the original flight card and 1 fills the new flight card. Null
		// entries and other types are skipped, and if two entries share a type, the later one
		// overwrites the card.
		for (VoyageInfoNewBo model : mApplyEndorseModel.applyEndorseReq.VoyagesLists) {
			if (model != null) {
				if (model.VoyageType == 0) {
					setFlightInfo(findViewById(R.id.layout_original_flight_info), model, 0);
				} else if (model.VoyageType == 1) {
					setFlightInfo(findViewById(R.id.layout_endorse_flight_info), model, 1);
				}
			}

		}

		findViewById(R.id.tv_apply_endorse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RApplyEndorseActivity.class);
				MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-XYHB-TJGQSQ");
				// An empty OrderStatus posts the change directly. "16" first files the
				// over-standard approval, whose success callback then posts the change. Any other
				// status also posts directly.
				if(StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.OrderStatus)){
					applyEndorse();
				} else if (mApplyEndorseModel.applyEndorseReq.OrderStatus.equalsIgnoreCase("16")){
					submitOverstandard(null);
				} else {

					applyEndorse();
				}
			}
		});
		// Starts the image encoding only after the button is wired. A tap before encoding ends is
		// stopped by the guard at the top of applyEndorse.
		getBitmapStr();
	}


	/**
	 * Runs only when a file name is set. Otherwise FileData is left as it is, and applyEndorse
	 * does not wait on it.
	 */
	private void getBitmapStr() {
		if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Compresses the file, Base64-encodes it, and writes the result straight onto
					// the shared request from the worker thread.
					mApplyEndorseModel.applyEndorseReq.FileData = TakePhotoUtils.bitmap2Base64(TakePhotoUtils.compressBitmap(mApplyEndorseModel.applyEndorseReq.FileName));

				}
			}).start();
		}
	}


	/**
	 * Builds and posts the over-standard approval request from the account, the new flight, the
	 * standard results and the selected tickets. It is called with null from the button, and with
	 * the chosen approver after the picker returns.
	 */
	public void submitOverstandard(FrequentPassenger frequentPassenger) {
		showLoadingDialog();
		RendorseOverstandardSubmitRequest request = new RendorseOverstandardSubmitRequest();
		//紧急类型 2改签超标
		request.UrgentType = 2;
		//原订单号
		request.OrderId = mApplyEndorseModel.applyEndorseReq.OutOrderId;
		//员工编号
		request.BookingUserStaffNo = FlightAccountInfo.getAccountInfo().staffId;

		request.FieldInfoList = new ArrayList<TemplateFieldInfo>();
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

		int validDay = 0;
		// Keeps only the date part before the first space, such as "yyyy-MM-dd". Integer.parseInt
		// throws if a part is not numeric, and a missing part throws on the array index.
		String strTime = mApplyEndorseModel.endorseFlightListRes.TakeOffTime.split(" ")[0];
		Calendar calendar = Calendar.getInstance();//日历对象
		if (!StringUtils.isEmpty(strTime)) {
			String[] arr = strTime.split("-");
			calendar.set(Calendar.YEAR, Integer.parseInt(arr[0]));
			// Calendar months count from zero, so "03" parsed as 3 becomes 2. An empty date leaves
			// the calendar at the current time.
			calendar.set(Calendar.MONTH, Integer.parseInt(arr[1]) - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arr[2]));
		}

		//判断是否超标
		if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {

			for (int i = 0; i < outJudgeAirTicketStandardVo.airTicketStandardOverVos.size(); i++) {
				// Only entries with IsOver equal to 1 add to the detail. The first one sets both
				// the list and detail templates, and each later one appends only its detail
				// template.
				if (outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).IsOver == 1) {
					AirTicketTemplateVo model = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).AirTicketTemplateVo;
					request.OverStandardDetail += model.Template + "|";
					if (StringUtils.isEmpty(request.OverStandardListDetail)) {
						request.OverStandardListDetail = model.StandardListTemplate;
						request.OverStandardDetailDetail = model.StandardDetailTemplate;
					} else {
						request.OverStandardDetailDetail += model.StandardDetailTemplate;
					}
				}
			}

		}

		// Removes the trailing separator added in the loop, so the templates A and B, stored as
		// "A|B|", become "A|B".
		if (!StringUtils.isNullOrEmpty(request.OverStandardDetail)) {
			request.OverStandardDetail = request.OverStandardDetail.substring(0, request.OverStandardDetail.length() - 1);
		}


		// Always sends exactly six fields in this fixed order, each stamped with the company
		// number and name.
		for (int i = 0; i < 6; i++) {
			TemplateFieldInfo info = new TemplateFieldInfo();
			info.companyID = accountInfo.companyNo;
			info.companyName = accountInfo.companyName;
			if (i == 0) {
				info.fieldName = "出发地点";
				//出发城市
				info.fieldValue = mApplyEndorseModel.endorseFlightListRes.FromCityCH;
			} else if (i == 1) {
				info.fieldName = "到达地点";
				//到达城市
				info.fieldValue = mApplyEndorseModel.endorseFlightListRes.ArrCityCH;
			} else if (i == 2) {
				// Because validDay is 0, the start date is the parsed take-off date. Month and day
				// are padded to two digits, so month index 2 becomes "03" and day 11 stays "11".
				calendar.add(calendar.DAY_OF_MONTH, -validDay);
				info.fieldName = "开始时间";
				String month = "";
				if ((calendar.get(Calendar.MONTH) + 1) >= 10) {
					month = (calendar.get(Calendar.MONTH) + 1) + "";
				} else {
					month = "0" + (calendar.get(Calendar.MONTH) + 1);
				}
				String day = "";
				if ((calendar.get(Calendar.DAY_OF_MONTH)) >= 10) {
					day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
				} else {
					day = "0" + (calendar.get(Calendar.DAY_OF_MONTH));
				}
				info.fieldValue = calendar.get(Calendar.YEAR) + "-" + month + "-" + day;
			} else if (i == 3) {
				// Adding 0 leaves the calendar unchanged, so the end date is the same as the start
				// date.
				calendar.add(calendar.DAY_OF_MONTH, 0);
				info.fieldName = "结束时间";
				String month = "";
				if ((calendar.get(Calendar.MONTH) + 1) >= 10) {
					month = (calendar.get(Calendar.MONTH) + 1) + "";
				} else {
					month = "0" + (calendar.get(Calendar.MONTH) + 1);
				}
				String day = "";
				if ((calendar.get(Calendar.DAY_OF_MONTH)) >= 10) {
					day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
				} else {
					day = "0" + (calendar.get(Calendar.DAY_OF_MONTH));
				}
				info.fieldValue = calendar.get(Calendar.YEAR) + "-" + month + "-" + day;
			} else if (i == 4) {
				info.fieldName = "单程往返";
				info.fieldValue = "单程";
			} else if (i == 5) {
				info.fieldName = "超标折扣";
				info.fieldValue = 1 + "";
			}
			request.FieldInfoList.add(info);
		}
		request.BookingUserTMCNo = accountInfo.tmcNo;
		request.BookingUserCorpNo = accountInfo.companyNo;
		request.BookingUserCorpName = accountInfo.companyName;
		request.BookingUserDeptNo = accountInfo.deptNo;
		request.BookingUserDeptName = accountInfo.deptName;
		request.BookingUserNo = accountInfo.userNo;
		request.BookingUserName = accountInfo.staffName;


		request.TicketInfoList = new ArrayList<>();
		// Only tickets whose ControlType is 2 are copied into the approval. ControlType is
		// unboxed, so a null value throws here.
		for (TicketInfoNewBos ticketInfo : mPassengerLists) {
			if (ticketInfo.ControlType.intValue() == 2) {
				REndorseTicketInfoBos ticketInfoBos = new REndorseTicketInfoBos();
				ticketInfoBos.ticketno = ticketInfo.ticketno;
				ticketInfoBos.orderid = ticketInfo.orderid;
				ticketInfoBos.tmcname = ticketInfo.tmcname;
				ticketInfoBos.totalmoney = ticketInfo.totalmoney;
				ticketInfoBos.ticketprice = ticketInfo.ticketprice;
				ticketInfoBos.taxFee = ticketInfo.taxFee;
				ticketInfoBos.FFullMoney = ticketInfo.FFullMoney;
				ticketInfoBos.corpname = ticketInfo.corpname;
				ticketInfoBos.CivilServantAuthenTypeID = ticketInfo.CivilServantAuthenTypeID;
				ticketInfoBos.corpno = ticketInfo.corpno;
				ticketInfoBos.CardBankName = ticketInfo.CardBankName;
				ticketInfoBos.cardtype = ticketInfo.cardtype;
				ticketInfoBos.CFullMoney = ticketInfo.CFullMoney;
				ticketInfoBos.BudgetUnitName = ticketInfo.BudgetUnitName;
				ticketInfoBos.birthday = ticketInfo.birthday;
				ticketInfoBos.deptname = ticketInfo.deptname;
				ticketInfoBos.deptno = ticketInfo.deptno;
				ticketInfoBos.tmcname = ticketInfo.tmcname;
				ticketInfoBos.identity = ticketInfo.identity;
				ticketInfoBos.itinerarymoney = ticketInfo.itinerarymoney;
				ticketInfoBos.sellairrax = ticketInfo.sellairrax;
				ticketInfoBos.selloilrax = ticketInfo.selloilrax;
				ticketInfoBos.sellsalesprice = ticketInfo.sellsalesprice;
				ticketInfoBos.standardId = ticketInfo.standardId;
				ticketInfoBos.overbookingreason = ticketInfo.overbookingreason;
				ticketInfoBos.overStandardMoney = ticketInfo.overStandardMoney;
				ticketInfoBos.userno = ticketInfo.userno;
				ticketInfoBos.username = ticketInfo.username;
				ticketInfoBos.insurancemoney = ticketInfo.insurancemoney;
				ticketInfoBos.needinsurance = ticketInfo.needinsurance;
				ticketInfoBos.passengerphonenum = ticketInfo.passengerphonenum;
				ticketInfoBos.returnpoint = ticketInfo.returnpoint;
				ticketInfoBos.passengerindex = ticketInfo.passengerindex;
				ticketInfoBos.international = ticketInfo.international;
				ticketInfoBos.voyageleg = ticketInfo.voyageleg;
				ticketInfoBos.needitinerary = ticketInfo.needitinerary;
				ticketInfoBos.StaffNo = ticketInfo.StaffNo;
				ticketInfoBos.CardBankID = ticketInfo.CardBankID;
				ticketInfoBos.YFullMoney = ticketInfo.YFullMoney;
				ticketInfoBos.isoverstandard = ticketInfo.isoverstandard;
				if (ticketInfo.overStandardDetail != null) {
					// The nested detail object is sent as a JSON string. Tickets without it leave
					// overStandardDetailRend unset.
					ticketInfoBos.overStandardDetailRend = JSON.toJSONString(ticketInfo.overStandardDetail);
				}
				request.TicketInfoList.add(ticketInfoBos);
			}
		}

		request.VoyageInfoList = new ArrayList<VoyageInfoNewBo>();
		// Only the first voyage entry is sent, so VoyagesLists must not be empty.
		request.VoyageInfoList.add(mApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0));
		// A handover approver is set only on the resubmission that follows the picker. The first
		// submission leaves these fields empty.
		if (frequentPassenger != null) {
			request.HandoverStaffID = frequentPassenger.StaffInfo.StaffID;
			request.HandoverStaffName = frequentPassenger.PassengerNameCh;

		}

		NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "Submit_Change_OverStandard_Approval", request, new ResponseCallback() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String responseStr) {
				dismissLoadingDialog();
				OverstandardSubmitReponse response = JSON.parseObject(responseStr, OverstandardSubmitReponse.class);
				if (response == null) {
					ToastUtils.showMessage("提交超标申请数据返回异常");
				} else {
					// A SubmitResult of 0 shows the server's reason, and 1 continues to the change
					// request. Any other value only closes the loading dialog.
					if (response.SubmitResult == 0) {
						ToastUtils.showMessage(response.FailReason);
					} else if (response.SubmitResult == 1) {
						if (mApplyEndorseModel.passengerLists != null && mApplyEndorseModel.passengerLists.size() > 0){
							for (TicketInfoNewBos ticketInfo : mApplyEndorseModel.passengerLists) {
								if (ticketInfo.isoverstandard == 1) {
									// For each over-standard passenger, every ticket model whose
									// number matches ignoring case receives the approval key. The
									// change request then carries it.
									for (REndorseTicketModel fillTicketModel : mApplyEndorseModel.applyEndorseReq.mTicketLists) {
										if (fillTicketModel.TicketNo.equalsIgnoreCase(ticketInfo.ticketno)) {
											fillTicketModel.ApplyOrderID = response.ApprovalKeyId;
										}
									}
								}
							}
						}
						applyEndorse();

					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				// This message opens the approver picker at most once until it returns. Any other
				// error is shown as a toast, and the screen stays open.
				if (error.getMessage().contains("未获取到下一审批人员")) {//审核未获取到人员时，选择下一审批人
					if (!mIsSelectApproval) {
						mIsSelectApproval = true;
						IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class, null, SELECT_APPROVAL);
					}
				} else {
					ToastUtils.showMessage(error.getMessage());
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing the flag here for any result, including cancel, lets a later "no next approver"
		// error open the picker again.
		if (requestCode == SELECT_APPROVAL) {
			mIsSelectApproval = false;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SELECT_APPROVAL:
					mIsSelectApproval = false;
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The chosen approver comes back under the key "Approval". The approval is
						// then resubmitted with that person as the handover staff member.
						FrequentPassenger frequentPassenger = (FrequentPassenger) bundle.getSerializable("Approval");
						submitOverstandard(frequentPassenger);//获取审批人，重新提交超标申请
					}
					break;
			}
		}
	}


	/**
	 * Posts the change request, then always opens the result screen and closes this one, whether
	 * the request succeeds or fails.
	 */
	private void applyEndorse() {
		// An attached file whose Base64 data is not ready yet blocks the request, so an incomplete
		// attachment is never posted.
		if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName) && StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileData)) {
			ToastUtils.showMessage("您操作太频繁，请稍后再试");
			return;
		}
		showLoadingDialog();
		String urlCmd;
		// An intent without orderType defaults to 1, which selects "ChangeTicketApplyFill". Any
		// other value selects "ChangeTicketApply".
		int orderType = getIntent().getIntExtra("orderType", 1);
		if (orderType == 1) {
			urlCmd = "ChangeTicketApplyFill";
		} else {
			urlCmd = "ChangeTicketApply";
		}

		NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), urlCmd, mApplyEndorseModel.applyEndorseReq, new ResponseCallback() {

			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Bundle bundle = new Bundle();
				bundle.putSerializable("ApplyResult", JSON.parseObject(result, RApplyEndorseResultModel.class));
				IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
				// Finishing here means Back from the result screen does not return to this form,
				// so a second submission is not possible.
				finish();
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				Bundle bundle = new Bundle();
				// Builds a failed result carrying the error message, so the result screen handles
				// both outcomes through the same "ApplyResult" key.
				RApplyEndorseResultModel mRApplyEndorseResultModel = new RApplyEndorseResultModel();
				mRApplyEndorseResultModel.IsSuccess = false;
				mRApplyEndorseResultModel.FailReason = error.getMessage();
				bundle.putSerializable("ApplyResult", mRApplyEndorseResultModel);
				IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
				finish();
			}
		});

	}

	/**
	 * Fills one flight card from a voyage. Type 0 shows the mask over the original flight, and any
	 * other type hides it. A null voyage leaves the card unchanged.
	 */
	private void setFlightInfo(View view, VoyageInfoNewBo model, int type) {
		if (model != null) {
			if (type == 0) {
				view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.view_mask).setVisibility(View.GONE);
			}
			((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(model.depttime, "HH:mm"));
			((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(model.arrtime, "HH:mm"));
			Calendar calendar = Calendar.getInstance();
			// The calendar is set from the departure time. Its formatted text follows the
			// yyyy-MM-dd date on the take-off line.
			calendar.setTime(TimeUtils.setStringToDate(model.depttime, ""));
			((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(model.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
			((TextView) view.findViewById(R.id.refund_flight_data)).setText(model.cabinname);
			((TextView) view.findViewById(R.id.refund_type)).setText(model.carriername + model.flightno);
			((TextView) view.findViewById(R.id.refund_start_city)).setText(model.deptcitych);
			((TextView) view.findViewById(R.id.refund_end_city)).setText(model.arrcitych);
			((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(model.deptairportch) + model.orgjetquay);
			((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(model.arrairportch) + model.dstjetquay);
		}
	}
}

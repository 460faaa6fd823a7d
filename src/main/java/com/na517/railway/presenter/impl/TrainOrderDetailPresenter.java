/*
 * Loads and prepares the data for a train order detail screen. The constructor stores the account,
 * trip type, order type and the order and refund IDs. getOrderDetailData turns the account into a
 * staff-info block and passes it to getTrainOrderDetail. That method uses the order type to
 * request either the forward order, or a refund record plus its forward order, from the shared
 * RailwayDataManager. Each result is pushed to the attached view. The remaining methods are pure
 * helpers the view calls on loaded data: seat names, passenger and insurance conversion, status
 * checks and cost-centre merging.
 */
package com.na517.railway.presenter.impl;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundPassengerList;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.CostCenter;
import com.na517.railway.presenter.TrainOrderDetailContract;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderDetailPresenter extends AbstractPresenter<TrainOrderDetailContract.View> implements TrainOrderDetailContract.Presenter {
	/**
	 * Taken from the RailwayDataManager singleton in both constructors, so every presenter
	 * instance talks to the same data manager.
	 */
	private RailwayDataManager mDataManager;
	private AccountInfo mAccountInfo;
	/**
	 * Read in onResume: 0 adds a smaller business-trip suffix to the title, -1 adds no suffix, and
	 * any other value adds the personal-trip suffix.
	 */
	private int mTripType;
	/**
	 * Chooses the branch in getTrainOrderDetail; 3 is the refund-order path and every other value
	 * loads the forward order.
	 */
	private int mOrderType = 0;
	/**
	 * Sent as the order ID in every request this class makes; it stays empty when the no-argument
	 * constructor is used.
	 */
	private String outTicketOrderId = "";
	/**
	 * Used only by the refund-detail request in the order-type 3 branch.
	 */
	private String refaundId = "";
	private String mUserAccount;
	private int mPayType;

	/**
	 * Leaves the account null, the order type 0 and both IDs empty, so a later load takes the
	 * forward branch with an empty order ID.
	 */
	public TrainOrderDetailPresenter() {
		if(mDataManager==null) {
			mDataManager = RailwayDataManager.getInstance();
		}
	}

	public TrainOrderDetailPresenter(AccountInfo accountInfo,int tripType,int orderType,String outTicketOrderId,String refaundID) {
		if(mDataManager==null) {
			mDataManager = RailwayDataManager.getInstance();
		}
		this.mAccountInfo = accountInfo;
		this.mTripType = tripType;
		this.mOrderType = orderType;
		this.outTicketOrderId = outTicketOrderId;
		this.refaundId = refaundID;
	}



	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Lets the trip type change after construction; onResume reads the new value the next time it
	 * runs.
	 */
	public void setmTripType(int tripType){
		this.mTripType = tripType;
	}
	@Override
	public void onResume() {
		super.onResume();
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The suffix is appended through SpannableStringUtils.setTextSize with size 28, so it
		// renders smaller than the plain title text.
		if(mTripType==0){
			spannableStringBuilder.append("订单详情").append(SpannableStringUtils.setTextSize(" (因公)", 28));
		}else if(mTripType == -1){
			spannableStringBuilder.append("订单详情");
		}else{
			spannableStringBuilder.append("订单详情").append(SpannableStringUtils.setTextSize(" (因私)", 28));
		}

	}

	@Override
	public void refreshOrderDetailView(OutQueryOrderVo orderInfo) {

	}


	/**
	 * Filled by getTrainForward's success callback with the order and its clearing info. It stays
	 * a blank result until that callback runs, and it is public so other code can read the loaded
	 * order.
	 */
	public CreateTrainOrderResult mCreateOrderResult = new CreateTrainOrderResult();

	/**
	 * The order type comes from the constructor field, not from a parameter. accountInfo must be
	 * non-null because createStaffInfo dereferences it.
	 */
	public void getOrderDetailData(AccountInfo accountInfo){
		ClStaffInfoVo staffInfo = createStaffInfo(accountInfo);
		getTrainOrderDetail(mOrderType,staffInfo);
	}


	/**
	 * Copies only the staff, company, department, TMC and user identity fields into a new request
	 * block; a null account throws a NullPointerException.
	 */
	public ClStaffInfoVo createStaffInfo(AccountInfo accountInfo){

		ClStaffInfoVo staffInfo=new ClStaffInfoVo();
		staffInfo.staffNo = accountInfo.staffId;
		staffInfo.userCorpName = accountInfo.companyName;
		staffInfo.userCorpNo = accountInfo.companyNo;
		staffInfo.userDeptName = accountInfo.deptName;
		staffInfo.userDeptNo = accountInfo.deptNo;
		staffInfo.userTMCName = accountInfo.tmcName;
		staffInfo.userTMCNo = accountInfo.tmcNo;

		staffInfo.userName = accountInfo.userName;
		staffInfo.userNo=accountInfo.userNo;
		return staffInfo;
	}

	@Override
	public JSONObject getOrderDetailParamas() {
		return null;
	}

	@Override
	public void getTrainOrderDetail(int orderType, ClStaffInfoVo clStaffInfoVo) {
		// Types 0, 1, 2, 4 and any unlisted value all go to getTrainForward; only 3 takes the
		// refund path.
		switch(orderType){
			case 0:
			case 1:
			case 2:
			case 4:
				getTrainForward(clStaffInfoVo);
				break;
			case 3:
				// 退票单：加载退票详情，并补充正向订单信息
				mDataManager.getReverseOrderDetail(outTicketOrderId, refaundId, new TrainOrderDataResponse<RefundTrainTicketRes>() {

					@Override
					public void onLoading() {
						// Only the refund request in this branch shows and hides the loading
						// dialog.
						view.showLoadingDialog(true);
					}

					@Override
					public void onSuccess(RefundTrainTicketRes result) {
						view.showLoadingDialog(false);
						view.refreshReverseOrderDetailView(result);
					}

					@Override
					public void onError(String msg) {
						view.showErrorMsg(msg);
					}
				});
				// The forward-order request is issued right after the refund request without
				// waiting for it, and uses the same order ID. Either response may arrive first.
				InQueryTrainOrderVo req = new InQueryTrainOrderVo();
				req.orderID = outTicketOrderId;
				req.staffInfo = clStaffInfoVo;
				// This callback leaves loading and error empty, so the dialog and any error
				// message come only from the refund request.
				mDataManager.getTrainForwardWithPayOrderDetail(req, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {
					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(OutQueryTrainOrderVo result) {
						// Fills the part of the refund screen that needs forward-order data.
						view.refreshRefundOrderPartInfoView(result);
					}

					@Override
					public void onError(String msg) {

					}
				});
				break;
			default:
				getTrainForward(clStaffInfoVo);
				break;
		}

	}

	@Override
	public String getSeatTypeName(int seatType){
		String name = null;
		switch (seatType){
			case 0:
				name = "商务座";
				break;
			case 1:
				name = "特等座";
				break;
			case 2:
				name = "一等座";
				break;
			case 3:
				name = "二等座";
				break;
			case 4:
				name = "高级软卧";
				break;
			case 5:
				name = "软卧";
				break;
			case 6:
				name = "硬卧";
				break;
			case 7:
				name = "软座";
				break;
			case 8:
				name = "硬座";
				break;
			case 9:
				name = "无座";
				break;
			case 10:
				name = "其他";
				break;
			default:
				name = "硬座";
				break;

		}
		return name;
	}

	@Override
	public List<CommonPassenger> convertPassengerList(List<Passenger> tPassengerList) {
		List<CommonPassenger> commonPassengerList = null;
		if(tPassengerList==null){
			return null;
		}
		commonPassengerList = new ArrayList<>();
		for(Passenger passenger:tPassengerList){
			if(!passenger.isChecked){
				continue;
			}
			CommonPassenger commonPassenger = new CommonPassenger();
			commonPassenger.PassengerName = passenger.userName;
			commonPassenger.PassengerType = passenger.passengerTypeName;
			commonPassenger.PassengerIdType = passenger.idsTypeName;
			commonPassenger.PassengerIdNumber = passenger.userIds;
			// Each converted passenger gets exactly one certificate entry, built from the same ID
			// type, type name and number as the top-level fields.
			commonPassenger.passengerCertInfos = new ArrayList<>();
			PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
			passengerCertInfo.passengerCertNum = passenger.userIds;
			passengerCertInfo.passengerCertTypeID = passenger.idsType;
			passengerCertInfo.passengerCertTypeName = passenger.idsTypeName;
			commonPassenger.passengerCertInfos.add(passengerCertInfo);
			commonPassenger.Birthday = passenger.birthDay;
			commonPassenger.Gender = passenger.sex;
			commonPassenger.Phone = passenger.phoneNumber;
			commonPassenger.keyId = passenger.keyID;
			// This single StaffTMCInfo object is assigned both to commonPassenger.staffTMCInfo and
			// to passenger.StaffInfo, so a change through one reference is seen through the other.
			StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
			staffTMCInfo.StaffID = passenger.staffNo;
			staffTMCInfo.StaffName = passenger.userName;
			staffTMCInfo.UserNo = passenger.userNo;
			staffTMCInfo.DepartmentID = passenger.deptNo;
			staffTMCInfo.DepartmentName = passenger.deptName;
			staffTMCInfo.CompanyID = passenger.corpNo;
			staffTMCInfo.CompanyName = passenger.corpName;
			staffTMCInfo.IdentityCardType = passenger.idsType;
			staffTMCInfo.IdentityCardNO = passenger.userIds;
			staffTMCInfo.PhoneNum = passenger.phoneNumber;
			commonPassenger.staffTMCInfo = staffTMCInfo;
			commonPassenger.passenger = new FrequentPassenger();
			commonPassenger.passenger.keyId = passenger.keyID;
			commonPassenger.passenger.PassengerNameCh = passenger.userName;
			commonPassenger.passenger.PassengerTypeID = passenger.passengerType;
			commonPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
			commonPassenger.passenger.passengerCertTypeID = passenger.idsType;
			commonPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
			commonPassenger.passenger.passengerCertNum = passenger.userIds;
			commonPassenger.passenger.passengerGender = passenger.sex;
			commonPassenger.passenger.passengerBirth = passenger.birthDay;
			commonPassenger.passenger.passengerPhone = passenger.phoneNumber;
			commonPassenger.passenger.StaffInfo = staffTMCInfo;
			commonPassenger.passenger.UserNo = passenger.userNo;
			commonPassengerList.add(commonPassenger);

		}
		return commonPassengerList;
	}


	@Override
	public ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> passengerList) {
		ArrayList<InsuranceProductInfo> list = new ArrayList<>();
		if(passengerList==null)return list;
		Passenger passenger = passengerList.get(0);
		if(passenger!=null&&passenger.insureInfo!=null&&passenger.insureInfo.size()>0){
			for(InsureInfo insureInfo:passenger.insureInfo){
				InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
				insuranceProductInfo.ProductName = insureInfo.insuranceProductName;
				insuranceProductInfo.InsuranFeeDistrict = insureInfo.salePrice;
				insuranceProductInfo.PCInsureCommentAddress = insureInfo.pcInsureCommentAddress;
				list.add(insuranceProductInfo);
			}
		}
		return list;
	}

	@Override
	public boolean canReturnOrRefund(TrainOrder trainOrder) {
		if(trainOrder.status == 3 || trainOrder.status == 4
				|| trainOrder.status == 13
				|| trainOrder.status == 14 || trainOrder.status == 23 ){
			return true;
		}
		return false;
	}

	@Override
	public boolean isShowPay(TrainOrder trainOrder) {
		// Payment is offered only for status 1 or 53.
		return trainOrder.status == 1 || trainOrder.status == 53;
	}

	@Override
	public boolean isInRefunding(TrainOrder trainOrder) {
		boolean isRefunding = true;
		if(trainOrder.passengerList!=null&&trainOrder.passengerList.size()>0){
			for(Passenger passenger:trainOrder.passengerList){
				// 任一乘客的退票状态不是 1、2、4、5 时，视为不在退票中
				if(passenger.isRefund!=4&&passenger.isRefund!=1
						&&passenger.isRefund!=2 && passenger.isRefund!=5){
					isRefunding = false;
					break;
				}
			}
		}
		return isRefunding;
	}

	@Override
	public String getInsurancePrice(List<Passenger> passengerList) {
		if(passengerList!=null&&passengerList.get(0)!=null&&passengerList.get(0).insureInfo!=null&&passengerList.get(0).insureInfo.size()>0){
			return passengerList.get(0).insureInfo.get(0).salePrice;
		}
		return "";
	}

	@Override
	public List<Passenger> convertRefaundPassenger2P(RefundTrainTicketRes order) {
		List<Passenger> passengers = new ArrayList<>();
		for(RefundPassengerList p:order.refundTrainTicketPassengerList){
			Passenger pu = new Passenger();
			pu.idsTypeName = p.idsTypeName;
			pu.userIds = p.userIds;
			pu.userName = p.userName;
			pu.isOverStandard = 0;
			pu.trainBox = p.trainBox;
			passengers.add(pu);
		}
		return passengers;
	}

	@Override
	public CostCenter getCostCenterData(TrainOrder trainOrder) {
		CostCenter costCenter = new CostCenter();
		// All four strings start empty so the first accepted ID can be detected with isEmpty and
		// written without a leading caret.
		costCenter.costCenterID="";
		costCenter.costCenterName="";
		costCenter.costCenterNo="";
		costCenter.costCenterType="";
		for(Passenger passenger:trainOrder.trainPassengerList){
			//部门成本中心 deptCostCenterIDs  deptCostCenterNames  deptCostCenterNos  1_
			if(passenger.deptCostCenterIDs != null && !passenger.deptCostCenterIDs.isEmpty()){
				// The caret is escaped because String.split takes a regular expression, in which a
				// bare caret anchors at the start instead of matching the character.
				String[] deptcostCenterId = passenger.deptCostCenterIDs.split("\\^");
				if(deptcostCenterId != null && deptcostCenterId.length>0) {
					String[] deptcostCenterName = new String[0];
					String[] deptcostCenterNos = new String[0];
					if(passenger.deptCostCenterNames != null)
						deptcostCenterName = passenger.deptCostCenterNames.split("\\^");
					if(passenger.deptCostCenterNos != null)
						deptcostCenterNos = passenger.deptCostCenterNos.split("\\^");
					for(int i=0; i<deptcostCenterId.length; i++) {
						// An ID is skipped when it already appears as a whole entry in the joined
						// ID string. That way a cost centre shared by several passengers, or several
						// kinds, appears only once, and the first kind seen wins.
						if(!("^" + costCenter.costCenterID + "^").contains("^" + deptcostCenterId[i] + "^")){
							if(costCenter.costCenterID.isEmpty()){
								costCenter.costCenterID += deptcostCenterId[i];
								// When a names or numbers list is shorter than its ID list, the
								// missing entries are not appended. After that, later positions in
								// that string no longer line up with positions in the ID string.
								if(i < deptcostCenterName.length)
									costCenter.costCenterName += deptcostCenterName[i];
								if(i < deptcostCenterNos.length)
									costCenter.costCenterNo += deptcostCenterNos[i];
								costCenter.costCenterType += "1";
							}else {
								costCenter.costCenterID += "^" + deptcostCenterId[i];
								if(i < deptcostCenterName.length)
									costCenter.costCenterName += "^" + deptcostCenterName[i];
								if(i < deptcostCenterNos.length)
									costCenter.costCenterNo += "^" + deptcostCenterNos[i];
								costCenter.costCenterType += "^1";
							}
						}
					}
				}
			}
			// 项目成本中心 projectCostCenterIDs  projectCostCenterNames  projectCostCenterNos  2_
			if(passenger.projectCostCenterIDs != null && !passenger.projectCostCenterIDs.isEmpty()){
				String[] projectCostCenterId = passenger.projectCostCenterIDs.split("\\^");
				if(projectCostCenterId != null && projectCostCenterId.length > 0) {
					String[] projectCostCenterName = new String[0];
					String[] projectCostCenterNos = new String[0];
					if(passenger.projectCostCenterNames != null)
						projectCostCenterName = passenger.projectCostCenterNames.split("\\^");
					if(passenger.projectCostCenterNos != null)
						projectCostCenterNos = passenger.projectCostCenterNos.split("\\^");
					for(int i=0; i<projectCostCenterId.length; i++) {
						if(!("^" + costCenter.costCenterID + "^").contains("^" + projectCostCenterId[i] + "^")){
							if(costCenter.costCenterID.isEmpty()){
								costCenter.costCenterID += projectCostCenterId[i];
								if(projectCostCenterName != null && i < projectCostCenterName.length)
									costCenter.costCenterName += projectCostCenterName[i];
								if(i < projectCostCenterNos.length)
									costCenter.costCenterNo += projectCostCenterNos[i];
								costCenter.costCenterType +="2";
							}else {
								costCenter.costCenterID += "^" + projectCostCenterId[i];
								if(i < projectCostCenterName.length)
									costCenter.costCenterName += "^" + projectCostCenterName[i];
								if(i < projectCostCenterNos.length)
									costCenter.costCenterNo += "^" + projectCostCenterNos[i];
								costCenter.costCenterType += "^2";
							}
						}
					}
				}
			}
			// 客户成本中心 customerCostCenterIDs  customerCostCenterNames  customerCostCenterNos  3_
			if(passenger.customerCostCenterIDs != null && !passenger.customerCostCenterIDs.isEmpty()){
				String[] customerCostCenterId = passenger.customerCostCenterIDs.split("\\^");
				if(customerCostCenterId != null && customerCostCenterId.length > 0) {
					String[] customerCostCenterName = new String[0];
					String[] customerCostCenterNos = new String[0];
					if(passenger.customerCostCenterNames != null)
						customerCostCenterName = passenger.customerCostCenterNames.split("\\^");
					if(passenger.customerCostCenterNos != null)
						customerCostCenterNos = passenger.customerCostCenterNos.split("\\^");
					for(int i=0; i<customerCostCenterId.length; i++) {
						if(!("^" + costCenter.costCenterID + "^").contains("^" + customerCostCenterId[i] + "^")){
							if(costCenter.costCenterID.isEmpty()){
								costCenter.costCenterID += customerCostCenterId[i];
								if(i < customerCostCenterName.length)
									costCenter.costCenterName += customerCostCenterName[i];
								if(i < customerCostCenterNos.length)
									costCenter.costCenterNo += customerCostCenterNos[i];
								costCenter.costCenterType += "3";
							}else {
								costCenter.costCenterID += "^" + customerCostCenterId[i];
								if(i < customerCostCenterName.length)
									costCenter.costCenterName += "^" + customerCostCenterName[i];
								if(i < customerCostCenterNos.length)
									costCenter.costCenterNo += "^" + customerCostCenterNos[i];
								costCenter.costCenterType += "^3";
							}
						}
					}
				}
			}
		}
		return costCenter;
	}

	/**
	 * Requests the forward order for the stored order ID with the given staff block. This path
	 * drives the loading dialog and error display itself.
	 */
	public void getTrainForward(ClStaffInfoVo clStaffInfoVo) {
		InQueryTrainOrderVo req = new InQueryTrainOrderVo();
		req.orderID = outTicketOrderId;
		req.staffInfo = clStaffInfoVo;
		mDataManager.getTrainForwardWithPayOrderDetail(req, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {
			@Override
			public void onLoading() {
				view.showLoadingDialog(true);
			}

			@Override
			public void onSuccess(OutQueryTrainOrderVo result) {
				view.showLoadingDialog(false);
				// The order and clearing info are stored before the view refresh, so code the view
				// runs during the refresh can already read mCreateOrderResult.
				mCreateOrderResult.trainOrder = result.trainOrderYS;
				mCreateOrderResult.clearingInfo = result.clearingInfo;
				view.refreshForwardOrderDetailView(result);
			}

			@Override
			public void onError(String msg) {
				view.showErrorMsg(msg);
			}
		});
	}


}

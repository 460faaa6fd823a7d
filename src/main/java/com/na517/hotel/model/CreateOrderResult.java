/*
 * Serializable bundle of everything gathered for one hotel order: amount, travel and pay types,
 * guarantee data, the created order, hotel, rate plan and room, chosen guests, cost centers,
 * policy violations, room count, service fee and contact. Fields are public and filled in directly
 * by callers.
 */
package com.na517.hotel.model;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CreateOrderResult implements Serializable {

	public double orderMoney;

	public int travelType;

	public String travelTypeName;
	
	public int mPayType;
	
	public String mUserAccount;

	public int guaMoney;
	public int guaType;
	public Date holdTime;
	public ServiceFeeRes serviceFeeRule;
	public HotelCreateOrderResultModule orderModel;
	public HotelDetailRes hotelDetailRes;
	public RatePlan ratePlan;
	public RoomInfo roomInfo;
	public String lastT;
	public String payTypeContent;
	public String sureTime;
	public String payDialogTile = "";
	public int guestPayType; // 1:自付，2:公付

	// 选中的预订人
	public ArrayList<CommonPassenger> choiceGuest = new ArrayList<CommonPassenger>();
	/**
	 * choiceGuest, this list and violationModels start empty rather than null, so code can add to
	 * them without a null check.
	 */
	public ArrayList<CCCostInfoModel> costCenterInfovos = new ArrayList<CCCostInfoModel>();
	public ArrayList<TSViolationModel> violationModels = new ArrayList<TSViolationModel>();
	public int selectRoomsNum;//y预定房间数量
	public double serviceFee;
	public Contacter contacter;  //联系人或许出行人信息

}

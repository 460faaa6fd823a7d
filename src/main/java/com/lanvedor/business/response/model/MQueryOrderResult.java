/*
 * Holds one flight order row from a query result and adds static helpers that turn numeric status
 * codes into display values. Two helpers map codes to ARGB colours, taking skinned colours from
 * Na517SkinManager with the caller's Context and falling back to fixed greys. The third maps a
 * change status to Chinese text. None of the helpers reads the instance fields, so they can be
 * called without an order object.
 */
package com.lanvedor.business.response.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;

import java.io.Serializable;

import support.Na517SkinManager;

public class MQueryOrderResult implements Serializable {

	@JSONField(name = "OrderId")
	public String orderid;// 系统订单号

	@JSONField(name = "OutOrderId")
    public String outorderid; //第三方订单号

	@JSONField(name = "Passengers")
    public String passengers; //乘机人，以逗号分隔

    @JSONField(name = "Voyage")
    public String voyage;//航程缩写

    @JSONField(name = "VoyageDes")
    public String voyageDes;//航程

    @JSONField(name = "FlightNos")
    public String FlightNos;//航班号，以逗号分隔

    @JSONField(name = "TakeOffTime")
    public String takeOffTime; //起飞时间

    @JSONField(name = "ArrivedTime")
    public   String arrivedTime;//到达时间

    @JSONField(name = "AddTime")
    public String addTime; //下单时间

    /**
     * getDetailOrderStatus branches only on type values 1, 2 and 3, so a 0 passed there gets its
     * default grey.
     */
    @JSONField(name = "OrderStatusType")
    public int orderStatusType;//2退款操作，3改签处理，1或者0正常操作。

    @JSONField(name = "TotalPrice")
    public  String totalprice; //总价，未扣除优惠信息
    @JSONField(name = "OrderStatus")
    public  int orderstatus; //状态
    @JSONField(name = "OrderStatusDes")
	public String orderstatusdes;// 状态 描述
     @JSONField(name = "PayMoney")
    public  String paymoney; //支付金额
     public String flighttikettype = "国内机票";

    /**
     * 订单列表中按订单状态返回显示颜色
     * @param context
     * @param OrderStatus
     * @return
     */
    public static int getListOrderStatusColor(Context context, int OrderStatus) {
        // Any status not listed below keeps this mid grey; for example, status 7 or 8 returns
        // 0xff666666.
        int orderStatusColor = 0xff666666;
        // This group and the next both resolve to primary_auxiliary_color, so moving a code from
        // one to the other changes nothing.
        if (OrderStatus == 1 || OrderStatus == 2 || OrderStatus == 20 || OrderStatus == 21 || OrderStatus == 22) {
            orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.primary_auxiliary_color);
        } else if (OrderStatus == 10 || OrderStatus == 11 || OrderStatus == 12 || OrderStatus == 13 ||
                OrderStatus == 19 || OrderStatus == 9 || OrderStatus == 30 || OrderStatus == 31
                || OrderStatus == 32 || OrderStatus == 33 || OrderStatus == 34) {
            orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.primary_auxiliary_color);

        } else if (OrderStatus == 3 || OrderStatus == 14 || OrderStatus == 23) {
            // Statuses 3, 14 and 23 take general_prompt_font; for example, 14 passes the first two
            // groups and stops here.
            orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.general_prompt_font);

        } else if (OrderStatus == 15 || OrderStatus == 24 || OrderStatus == 25 || OrderStatus == 27) {
            // This branch reads warning_prompt_font from com.na517.R, while the other skinned
            // branches use com.epectravel.epec.trip.R.
            orderStatusColor = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);

        } else if (OrderStatus == 4 || OrderStatus == 5 || OrderStatus == 6 || OrderStatus == 26) {
            // This fixed light grey bypasses the skin manager, so it stays the same under every
            // skin.
            orderStatusColor = 0xffCDCDCD;
        }
        return orderStatusColor;
    }


    /**
     * 根据订单状态显示不同的颜色
     * @param context
     * @param OrderStatusType
     * @param OrderStatus
     * @return
     */
    public static int getDetailOrderStatus(Context context, int OrderStatusType, int OrderStatus) {
        // Returned unchanged when the type is not 1, 2 or 3 or the status has no branch; for
        // example, type 0 with any status, or type 1 with status 6, gives 0xff666666.
        int orderStatusColor = 0xff666666;

        // 出票
        if (OrderStatusType == 1) {
            // For type 1, statuses 0 and 1 share primary_auxiliary_color, 2 takes
            // general_prompt_font, and 3 to 5 take the fixed light grey.
            if (OrderStatus == 0 || OrderStatus == 1) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.primary_auxiliary_color);
            } else if (OrderStatus == 2) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.general_prompt_font);
            } else if (OrderStatus == 3 || OrderStatus == 4 || OrderStatus == 5) {
                orderStatusColor = 0xffCDCDCD;
            }

        }
        //退票
        else if (OrderStatusType == 2) {
            //待处理 已处理 已退款  已完结 待审核 审核不通过
            if (OrderStatus == 0 || OrderStatus == 1 || OrderStatus == 2 || OrderStatus == 3 || OrderStatus == 4) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.primary_auxiliary_color);
            } else if (OrderStatus == 5) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.general_prompt_font);
            } else if (OrderStatus == 6) {
                // Status 6 is the only refund case that uses warning_prompt_font.
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);
            }

        }

        // 改签
        else if (OrderStatusType == 3) {
            // 已申请，改签不通过
            if (OrderStatus == 1 || OrderStatus == 2 || OrderStatus == 3 || OrderStatus == 0) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.primary_auxiliary_color);
            }
            // 改签成功
            else if (OrderStatus == 4) {
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, com.epectravel.epec.trip.R.color.general_prompt_font);
            }
            // 关闭改签申请，已取消，
            else if (OrderStatus == 5 || OrderStatus == 6 || OrderStatus == 8) {
                // For type 3, statuses 5, 6 and 8 take warning_prompt_font, while 7 drops to the
                // fixed grey, so the colours do not follow numeric order.
                orderStatusColor = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);
            }
            // 已完结
            else if (OrderStatus == 7) {
                orderStatusColor = 0xffCDCDCD;
            }
        }

        return orderStatusColor;
    }


	/**
	 * 改签状态
	 * @param status
	 * @return
	 */
	public static String get517ChangestatusDes(int status){
		// Starts as null and stays null for 2 and for any code outside 1 to 17, so callers must
		// check it before showing the text.
		String tv = null;

		if (status == 1) {
			// Most branches join a state and its next step with a full-width comma; for example, 3
			// gives 审核通过，等待付款.
			tv = "改签订单，" + "等待审核";
		} else if (status == 3) {
			tv = "审核通过，" + "等待付款";
		} else if (status == 4) {
			tv = "需要补差，" + "等待支付";
		} else if (status == 5) {
			tv = "支付成功，" + "等待处理";
		} else if (status == 6) {
			tv = "审核不通过，" + "交易结束";
		} else if (status == 7) {
			tv = "取消交易，" + "退款中";
		} else if (status == 8) {
			tv = "取消交易已退款，" + "交易结束";
		} else if (status == 9) {
			tv = "改签成功，" + "待复核";
		} else if (status == 10) {
			// The literals for 10 and 14 begin with a space, and that space stays in the returned
			// text.
			tv = " 改签成功，" + "待补差";
		} else if (status == 11) {
			tv = "改签成功，" + "待分润";
		} else if (status == 12) {
			tv = "改签成功，" + "交易结束";
		} else if (status == 13) {
			tv = "提交航空公司改签";
		} else if (status == 14) {
			tv = " 暂不能改签";
		} else if (status == 15) {
			tv = "采购取消交易，" + "交易结束";
		} else if (status == 16) {
			tv = "拒绝改签代付，" + "交易结束";
		} else if (status == 17) {
			tv = "代付中";
		}
		return tv;
	}

}

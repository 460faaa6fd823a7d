/*
 * Carries one row of a flight order list as parsed by fastjson, and maps numeric order statuses to
 * display colors and change-ticket descriptions. None of the three static helpers keeps state or
 * reads instance fields. getListOrderStatusColor colors a detailed status code on its own.
 * getDetailOrderStatus also needs the status type, because the same code gets a different color
 * under each type. get517ChangestatusDes turns a change status code into its Chinese description.
 * Both color helpers resolve theme colors through the skin manager with the given Context and fall
 * back to fixed ARGB values otherwise.
 */
package com.na517.flight.data.res;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.R;

import java.io.Serializable;

import support.Na517SkinManager;

/**
 * 机票订单列表查询返回结果
 */
public class MQueryOrderResult implements Serializable {
    /**创建订单的时间*/
    @JSONField(name = "AddTime")
    public String addTime;
    /**
     * Unlike the other fields it has no JSONField key, and it starts as a fixed domestic-ticket
     * label rather than null.
     */
    public String flighttikettype = "国内机票";
    /**
     * 到达时间
     */
    @JSONField(name = "ArrivedTime")
    public String arrivedTime;

    /**
     * 乘机人
     */
    @JSONField(name = "Passengers")
    public String passengers;

    /**
     * 起飞时间
     */
    @JSONField(name = "TakeOffTime")
    public String takeOffTime;

    /**
     * 航段
     */
    @JSONField(name = "Voyage")
    public String voyage;
    /**
     * 航段描述
     */
    @JSONField(name = "VoyageDes")
    public String voyageDes;

    /**
     * 航班号
     */
    @JSONField(name = "FlightNos")
    public String FlightNos;

    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String orderid;

    /**
     * 票款总额
     */
    @JSONField(name = "TotalPrice")
    public String totalprice;

    /**
     * 已付票款金额
     */
    @JSONField(name = "PayMoney")
    public String paymoney;

    /**
     * 订单状态(详细状态)
     */
    @JSONField(name = "OrderStatus")
    public int orderstatus;

    /**
     * 订单状态(描述)
     */
    @JSONField(name = "OrderStatusDes")
    public String orderstatusdes;

    /**
     * 外部订单号
     */
    @JSONField(name = "OutOrderId")
    public String outorderid;
    /**
     * 订单状态类型(简单状态,主状态)
     */
    @JSONField(name = "OrderStatusType")
    public int orderStatusType;
    /**
     * 获得列表状态的颜色
     *
     * @return 颜色值
     */
    public static int getListOrderStatusColor(Context context, int OrderStatus) {
        // Fallback ARGB value returned for any code outside the four groups below, for example 0,
        // 7, 17 or 18.
        int color = 0xff666666;
        // The four groups share no code, so each status matches at most one branch; for example 14
        // fails this test and gets general_prompt_font from the next one.
        if (OrderStatus == 1 || OrderStatus == 2
                || OrderStatus == 8 || OrderStatus == 20
                || OrderStatus == 21 || OrderStatus == 22
                || OrderStatus == 10 || OrderStatus == 11
                || OrderStatus == 12 || OrderStatus == 13
                || OrderStatus == 19 || OrderStatus == 9
                || OrderStatus == 30 || OrderStatus == 31
                || OrderStatus == 32 || OrderStatus == 33
                || OrderStatus == 34 || OrderStatus == 16) {
            // The Context is used only in these theme-color branches, so codes that fall through
            // to a fixed value never touch it.
            color = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
        } else if (OrderStatus == 3 || OrderStatus == 14
                || OrderStatus == 23) {
            color = Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);
        } else if (OrderStatus == 15 || OrderStatus == 24
                || OrderStatus == 25 || OrderStatus == 27) {
            color = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);
        } else if (OrderStatus == 4 || OrderStatus == 5
                || OrderStatus == 6 || OrderStatus == 26) {
            // Fixed ARGB value rather than a resource color, so it does not follow the skin
            // manager.
            color = 0xffcdcdcd;
        }
        return color;
    }

    /**
     * 获得详情状态的颜色
     *
     * @param OrderStatusType 订单状态类型
     * @return 颜色值
     */
    public static int getDetailOrderStatus(Context context, int OrderStatusType, int OrderStatus) {
        // Same fallback as the list helper, returned when the type is not 1, 2 or 3 or when the
        // code is not listed under its type.
        int color = 0xff666666;
        // The type picks the switch: status 5 gives the fixed 0xffcdcdcd under type 1,
        // general_prompt_font under type 2 and warning_prompt_font under type 3.
        if (OrderStatusType == 1) {
            switch (OrderStatus) {
                case 0:
                case 1:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
                    break;
                case 2:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);
                    break;
                case 3:
                case 4:
                case 5:
                    color = 0xffcdcdcd;
                    break;
            }
        } else if (OrderStatusType == 2) {
            // Under type 2 no code maps to a fixed value, and codes 0 to 4 all share the primary
            // auxiliary color.
            switch (OrderStatus) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
                    break;
                case 5:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);
                    break;
                case 6:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);
                    break;
            }


        } else if (OrderStatusType == 3) {
            // Code 8 goes with 5 and 6, while 7 between them gets the fixed value; none of the
            // switches has a default, so any other code, such as 9, keeps the fallback.
            switch (OrderStatus) {
                case 0:
                case 1:
                case 2:
                case 3:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
                    break;
                case 4:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.general_prompt_font);
                    break;
                case 5:
                case 6:
                case 8:
                    color = Na517SkinManager.getColorArgbByContext(context, R.color.warning_prompt_font);
                    break;
                case 7:
                    color = 0xffcdcdcd;
                    break;
            }
        }
        return color;
    }

    /**
     * 获得订单改签的状态
     *
     * @param status 改签状态码
     * @return 状态描述，未知状态返回null
     */
    public static String get517ChangestatusDes(int status) {
        // Stays null for codes with no branch, such as 0, 2 or anything above 17, so callers must
        // handle a null result.
        String des = null;
        if (status == 1) {
            des = "改签订单，等待审核";
        } else if (status == 3) {
            des = "审核通过，等待付款";
        } else if (status == 4) {
            des = "需要补差，等待支付";
        } else if (status == 5) {
            des = "支付成功，等待处理";
        } else if (status == 6) {
            des = "审核不通过，交易结束";
        } else if (status == 7) {
            des = "取消交易，退款中";
        } else if (status == 8) {
            des = "取消交易已退款，交易结束";
        } else if (status == 9) {
            des = "改签成功，待复核";
        } else if (status == 10) {
            des = " 改签成功，待补差";
        } else if (status == 11) {
            des = "改签成功，待分润";
        } else if (status == 12) {
            des = "改签成功，交易结束";
        } else if (status == 13) {
            des = "提交航空公司改签";
        } else if (status == 14) {
            des = " 暂不能改签";
        } else if (status == 15) {
            des = "采购取消交易，交易结束";
        } else if (status == 16) {
            des = "拒绝改签代付，交易结束";
        } else if (status == 17) {
            des = "代付中";
        }
        return des;
    }
}

/*
 * Maps integer order status codes to two display decisions: whether an order may be shared and
 * whether it counts as failed. Sharing uses a narrower status set when a change-ticket id is
 * present.
 */
package com.na517.railway.utils;

/**
 * 火车订单帮助类
 */
public class TrainOrderHelper {

    /**
     * 是否可以分享
     */
    public static boolean checkCanShare(int orderStatus, String changeTicketId) {
        // With a non-empty `changeTicketId`, only statuses 4 and 1 allow sharing. Without one,
        // status 1 does not, so `checkCanShare(1, null)` is false.
        if(changeTicketId!=null&&!changeTicketId.isEmpty()){
            return orderStatus == 4 || orderStatus == 1;
        }else {
            return orderStatus == 4 || orderStatus == 3 || orderStatus == 6 || orderStatus == 7 || orderStatus == 8 || orderStatus == 11 || orderStatus == 10 || orderStatus == 14 || orderStatus == 23;
        }
    }

    public static boolean checkIsFail(int orderStatus) {
        switch (orderStatus) {
            case 5:
            case 10:
            case 11:
            case 12:
            case 15:
            case 18:
            case 19:
            case 25:
                return true;
            default:
                return false;
        }
    }
}

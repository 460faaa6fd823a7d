/*
 * Declares the hotel product detail screen's contract. The presenter queries price, detail and
 * invoice type, manages collected state, filters rooms and pre-creates orders. The view gets the
 * result types back: HotelPriceRes, HotelDetailRes, an invoice-type int and PreCreateOrderRes.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelProductDetailActivityContract {
    interface Presenter extends BasePresenter<View> {
        void queryHotelPriceInfo(HotelPriceReq hReq);
        /**
         * Takes a list of strings while filterEvent also takes strings, yet the view's filterRoom
         * receives RoomInfo objects. The room list stored by setRoomInfos is what such string
         * filters can be applied to.
         */
        void getCategory(List<String> tmp);
        /**
         * The only presenter query here that returns data directly instead of through the view.
         */
        List<FilterKeyModel> getFilterKeys();
        void filterEvent(List<String> filter);
        void collectionHotel(CollectionHotelReq collectionHotelReq);
        void isCollectedHotel(CollectionHotelReq collectionHotelReq);
        void cancelCollectionHotel(CollectionHotelReq collectionHotelReq);
        void queryHotelDetailInfo(HotelDetailReq hReq);
        void queryInvoiceType(InvoiceTypeReq invoiceTypeReq);
        void preCreateOrder(PreCreateOrderReq preCreateOrderReq);
        void setRoomInfos(List<RoomInfo> infos);
        /**
         * Returns nothing. A fee reaches the view as a String through resultServiceFee.
         */
        void getServiceFeeParameter();
    }
    interface View extends BaseView {
        void showLoading(boolean showLoading);
        void refreshProductInfo();
        void showCollected(boolean collected);
        void filterRoom(List<RoomInfo> roomInfos);
        void notifyInvoiceType(int invoiceType);
        void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes);
        void notifyShowError(boolean tag);
        void notifyShowHotelDetail(HotelDetailRes hotelDetailRes);
        void notifyShowHotelPrice(HotelPriceRes hotelPriceRes);

        void resultServiceFee(String serviceFee);

        /**
         * Shares its name with the presenter's preCreateOrder but takes the room, rate plan and
         * channel rather than a ready PreCreateOrderReq. It lives on the view side, so the screen
         * can supply these three values.
         */
        void preCreateOrder(RoomInfo roomInfo, RatePlan ratePlan, MChannel mChannel);
    }
}

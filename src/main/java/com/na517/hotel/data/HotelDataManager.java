/*
 * Offers one process-wide entry point through which hotel screens request data. That covers
 * keywords, subway lists, hotel lists and filters, details, prices, invoice types, favourites,
 * orders, payments, adverts and credit-card guarantees. Each method with a body builds a fresh
 * repository implementation and hands it the request and the callback. It returns nothing; results
 * reach the caller only through the callback. The manager keeps no request state, so calls can be
 * made in any order.
 */
package com.na517.hotel.data;

import android.content.Context;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.impl.AdvListImpl;
import com.na517.hotel.data.impl.HCheckOrderDetailImpl;
import com.na517.hotel.data.impl.HOrderListFromNetImpl;
import com.na517.hotel.data.impl.HSelectKeyFromNetImpl;
import com.na517.hotel.data.impl.HotelCreditCardRelativeRepositoryImpl;
import com.na517.hotel.data.impl.HotelDetailFromNetImpl;
import com.na517.hotel.data.impl.HotelListInfoRequestFromNetImpl;
import com.na517.hotel.data.impl.HotelPayForCompanyImpl;
import com.na517.hotel.data.impl.HotelPayForPersonalImpl;
import com.na517.hotel.data.impl.HotelPriceInfoFromNetImpl;
import com.na517.hotel.data.impl.HotelSubmitApplyImpl;
import com.na517.hotel.data.impl.IInvoiceTypeFromNetImpl;
import com.na517.hotel.data.impl.IPreCreateOrderFromNetImpl;
import com.na517.hotel.data.impl.PayPermissionImpl;
import com.na517.hotel.data.interfaces.HOrderListRepository;
import com.na517.hotel.data.interfaces.HSelectKeyRepository;
import com.na517.hotel.data.interfaces.HotelCreditCardRelativeRepository;
import com.na517.hotel.data.interfaces.IAdvRepository;
import com.na517.hotel.data.interfaces.ICheckOrderDetail;
import com.na517.hotel.data.interfaces.IHotelDetail;
import com.na517.hotel.data.interfaces.IHotelListInfoRequest;
import com.na517.hotel.data.interfaces.IPayForCompany;
import com.na517.hotel.data.interfaces.IPayForPersonal;
import com.na517.hotel.data.interfaces.IPayPermission;
import com.na517.hotel.data.interfaces.ISubmitApply;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.network.callback.ResponseCallback;

import java.util.List;

/**
 * Holds no fields, so nothing carries over between calls made through the shared instance.
 */
public class HotelDataManager {

    /**
     * Private, so the holder's INSTANCE is the only object of this class that gets created.
     */
    private HotelDataManager() {

    }

    /**
     * Initialization-on-demand holder. The JVM loads this nested class, and so creates INSTANCE,
     * only on the first getInstance call. Class initialization guarantees this happens once, even
     * with concurrent callers.
     */
    private static class SingletonHolder {
        private static final HotelDataManager INSTANCE = new HotelDataManager();
    }

    /**
     * Returns the same instance on every call. No locking is needed because the holder's class
     * initialization is already serialized by the JVM.
     */
    public static HotelDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Asks a new keyword repository for region data of the given city code. The callback is a raw
     * type, so the result type is whatever the repository passes to it.
     */
    public void getHotelFixedKeywords(String cityCode, HotelDataResponse response) {
        HSelectKeyRepository repository = new HSelectKeyFromNetImpl();
        repository.getRegionInfo(cityCode, response);
    }

    /**
     * Searches by a free-text key and a type string through the same repository class used for
     * fixed keywords, but via a different operation.
     */
    public void getHSearchOutKeywords(String key, String type, HotelDataResponse response) {
        HSelectKeyRepository repository = new HSelectKeyFromNetImpl();
        repository.getSolrHotelByKeyWord(key, type, response);
    }

    public void queryHotelDetailInfo(HotelDetailReq hotelInfo, HotelDataResponse response) {
        HotelDetailFromNetImpl iHotelDetail = new HotelDetailFromNetImpl();
        iHotelDetail.queryHotelDetailInfo(hotelInfo, response);
    }

    /**
     * Collect, cancel and the collected-state query all use HotelDetailFromNetImpl through
     * IHotelDetail, and each call gets its own instance.
     */
    public void collectHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> response) {
        IHotelDetail iCollectHotel = new HotelDetailFromNetImpl();
        iCollectHotel.collectionHotel(collectionHotelReq, response);
    }

    public void cancelCollectHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> response) {
        IHotelDetail iCollectHotel = new HotelDetailFromNetImpl();
        iCollectHotel.cancelCollectionHotel(collectionHotelReq, response);
    }

    /**
     * The collected state arrives as an Integer rather than a boolean; what each number means is
     * set by the repository.
     */
    public void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<Integer> response) {
        IHotelDetail iCollectHotel = new HotelDetailFromNetImpl();
        iCollectHotel.queryIsCollctedHotel(collectionHotelReq, response);
    }

    public void queryHotelPriceInfo(HotelPriceReq hotelPriceReq, HotelDataResponse response) {
        HotelPriceInfoFromNetImpl iHotelPriceInfo = new HotelPriceInfoFromNetImpl();
        iHotelPriceInfo.queryHotelPriceInfo(hotelPriceReq, response);
    }

    public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq, HotelDataResponse response) {
        IInvoiceTypeFromNetImpl iInvoiceType = new IInvoiceTypeFromNetImpl();
        iInvoiceType.queryInvoiceType(invoiceTypeReq, response);
    }

    public void getPreCreateOrder(PreCreateOrderReq preCreateOrderReq, HotelDataResponse response) {

        IPreCreateOrderFromNetImpl iPreCreateOrder = new IPreCreateOrderFromNetImpl();
        iPreCreateOrder.preCreateOrder(preCreateOrderReq, response);
    }

    /**
     * Takes no request object, so the filter key list depends on nothing the caller supplies.
     */
    public void getHotelListFilterKey(HotelDataResponse<List<FilterKeyModel>> callback) {
        // The local variable has the same name as the interface type; inside this method that name
        // refers to the variable.
        IHotelListInfoRequest IHotelListInfoRequest = new HotelListInfoRequestFromNetImpl();
        IHotelListInfoRequest.getHotelListFilterKey(callback);
    }

    /**
     * Results arrive as a list of HotelListInfoRes, typed through the callback's generic
     * parameter.
     */
    public void getHotelListInfoFromNet(HotelListQueryReq hotelListQueryReq, HotelDataResponse<List<HotelListInfoRes>> hotelDataResponse) {
        IHotelListInfoRequest IHotelListInfoRequest = new HotelListInfoRequestFromNetImpl();
        IHotelListInfoRequest.getHotelListInfoNetWork(hotelListQueryReq, hotelDataResponse);
    }

    public void getHOrderList(HotelOrderListReq request, HotelDataResponse response) {
        HOrderListRepository hOrderListRepository = new HOrderListFromNetImpl();
        hOrderListRepository.getMyOrderList(request, response);
    }

    public void getHotelFavorList(Context mContext, FavorHotelBean favorHotelBean, ResponseCallback callback) {

    }

    public void cancleHotelFavor(Context mContext, FavorHotelBean hotel, ResponseCallback callback) {

    }

    public void getPayPermission(PayPermissionReq request, HotelDataResponse<PayPermissionRes> callback) {
        IPayPermission iPayPermission = new PayPermissionImpl();
        iPayPermission.getPayPermission(request, callback);
    }

    /**
     * Company payment is typed as PayForCompanyRes, while the personal payment below delivers a
     * String instead.
     */
    public void payForCompany(PayForCompanyReq request, HotelDataResponse<PayForCompanyRes> callback) {
        IPayForCompany iPayForCompany = new HotelPayForCompanyImpl();
        iPayForCompany.payForComapny(request, callback);
    }


    public void payForPersonal(PayForPersonalReq request, HotelDataResponse<String> callback) {
        IPayForPersonal iPayForPersonal = new HotelPayForPersonalImpl();
        iPayForPersonal.payForPersonal(request, callback);
    }

    /**
     * Only the order id is passed; the repository's checkOrderState delivers the state to the
     * callback as a String.
     */
    public void checkOrderDetail(String orderId, HotelDataResponse<String> callback) {
        ICheckOrderDetail iCheckOrderDetail = new HCheckOrderDetailImpl();
        iCheckOrderDetail.checkOrderState(orderId, callback);
    }

    /**
     * Sends the over-standard payment request through a new ISubmitApply implementation; the
     * outcome arrives as a String.
     */
    public void submitApply(PayHotelOverstandardRequest payHotelOverstandardRequest, HotelDataResponse<String> callback) {
        ISubmitApply iSubmitApply = new HotelSubmitApplyImpl();
        iSubmitApply.submitApply(payHotelOverstandardRequest, callback);
    }

    /**
     * Adverts come back as a typed list of AdvRes built by a new AdvListImpl.
     */
    public void getAdvLists(AdvReq request, HotelDataResponse<List<AdvRes>> callback) {
        IAdvRepository iAdvRepository = new AdvListImpl();
        iAdvRepository.getAdvList(request, callback);

    }

    /**
     * Subway data is the third operation this file routes through HSelectKeyFromNetImpl, after
     * region info and keyword search.
     */
    public void getSubwayLists(String code, HotelDataResponse response) {
        HSelectKeyRepository repository = new HSelectKeyFromNetImpl();
        repository.getSubwayLists(code, response);
    }

    /**
     * 添加酒店卡
     */
    public void addCreditCardNumber(String creditCard, HotelDataResponse response) {
        // Creates a fresh credit-card repository per call; the card number is passed on as a plain
        // String.
        HotelCreditCardRelativeRepository repository = new HotelCreditCardRelativeRepositoryImpl();
        repository.addCreditCardNumber(creditCard,response);

    }

    /**
     * 添加信用卡并担保支付
     */
    public void fillInfoAndPayUseCreditCard(GuranteePayReq req, HotelDataResponse response) {
        // Uses the same repository class as addCreditCardNumber. This operation takes a whole
        // GuranteePayReq, so the card details and the guarantee payment travel in one request.
        HotelCreditCardRelativeRepository repository = new HotelCreditCardRelativeRepositoryImpl();
        repository.fillCreditCardAndPay(req, response);
    }


}

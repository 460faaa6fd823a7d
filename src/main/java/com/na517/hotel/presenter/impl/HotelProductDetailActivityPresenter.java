/*
 * Backs the hotel product-detail screen by passing each request to the shared HotelDataManager and
 * turning its asynchronous success or error into calls on the attached view. Room data for local
 * filtering must be stored with setRoomInfos before getCategory runs. getCategory prunes a deep
 * copy of those rooms and their rate plans by the selected filter keys. It uses standardPrice, set
 * through setStandardPrice, for the travel-standard key. getAllKeys defines the filter keys,
 * getFilterKeys wraps them for the view, and filterEvent reports the same keys as analytics
 * events.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.InvoiceTypeRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Every callback below calls the inherited view field directly, so the view has to stay attached
 * until its pending requests have answered.
 */
public class HotelProductDetailActivityPresenter extends AbstractPresenter<HotelProductDetailActivityContract.View> implements HotelProductDetailActivityContract.Presenter {


    private HotelDataManager mDataManager;
    private double standardPrice = 0d;//标准价,默认值0
    /**
     * Held weakly so the presenter does not keep the screen's Context reachable; it is only read
     * when sending analytics events in filterEvent.
     */
    private WeakReference<Context> mContext;
    /**
     * Master room list that getCategory filters; filtering works on a deep copy, so these rooms
     * and their plans keep every plan across repeated filter changes.
     */
    private List<RoomInfo> mRoomInfos;


    public HotelProductDetailActivityPresenter(Context context){
        mDataManager = HotelDataManager.getInstance();
        mContext = new WeakReference<>(context);
    }

    /**
     * Read only by the "符合差标" filter in getCategory, which compares it with each plan's first
     * channel price.
     */
    public void setStandardPrice(double standardPrice) {
        this.standardPrice = standardPrice;
    }

    @Override
    public void queryHotelPriceInfo(HotelPriceReq hotelPriceReq) {
        mDataManager.queryHotelPriceInfo(hotelPriceReq, new HotelDataResponse<HotelPriceRes>() {
            @Override
            public void onSuccess(HotelPriceRes hotelPriceRes) {
                view.notifyShowHotelPrice(hotelPriceRes);
            }

            @Override
            public void onError(String errorMessage) {
                // On a price error the view gets only an error flag, not the error message.
                view.notifyShowError(true);
            }
        });
    }

    @Override
    public void queryHotelDetailInfo(HotelDetailReq hotelDetailReq) {
        mDataManager.queryHotelDetailInfo(hotelDetailReq, new HotelDataResponse<HotelDetailRes>() {
            @Override
            public void onSuccess(HotelDetailRes hotelDetailRes) {
                view.notifyShowHotelDetail(hotelDetailRes);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed detail query is reported as a null result, so the view's detail handler
                // must accept null.
                view.notifyShowHotelDetail(null);
            }
        });
    }

    @Override
    public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq) {
        mDataManager.queryInvoiceType(invoiceTypeReq, new HotelDataResponse<InvoiceTypeRes>() {
            @Override
            public void onSuccess(InvoiceTypeRes invoiceTypeRes) {
                // A null response is treated the same as an error, so the view always receives an
                // invoice type, defaulting to 0.
                if(invoiceTypeRes!=null){
                    view.notifyInvoiceType(invoiceTypeRes.invoiceT);
                }else {
                    view.notifyInvoiceType(0);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyInvoiceType(0);//查询发票时遇到错误也按默认值0处理
            }
        });
    }

    @Override
    public void preCreateOrder(PreCreateOrderReq preCreateOrderReq) {
        // Loading is shown before the request and hidden on success or error.
        view.showLoading(true);
        mDataManager.getPreCreateOrder(preCreateOrderReq, new HotelDataResponse<PreCreateOrderRes>() {
            @Override
            public void onSuccess(PreCreateOrderRes preCreateOrderRes) {
                view.showLoading(false);
                // A non-null response counts as success only when resu equals 1.
                if(preCreateOrderRes != null){
                    if (preCreateOrderRes.resu == 1) {
                        view.notifyPreCreateOrder(preCreateOrderRes);
                    } else {
                        view.showErrorMsg(preCreateOrderRes.desc);
                        // On a business failure the product info is reloaded after the message,
                        // because the chosen plan may no longer be bookable as shown.
                        view.refreshProductInfo();
                    }
                }else {
                    // A null response shows a fixed message but, unlike the other failure paths,
                    // does not trigger refreshProductInfo.
                    view.showErrorMsg("预创单失败，结果返回空");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showLoading(false);
                view.showErrorMsg(errorMessage);
                view.refreshProductInfo();
            }
        });
    }

    @Override
    public void collectionHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.collectHotel(collectionHotelReq, new HotelDataResponse<CollectionHotelRes>() {
            @Override
            public void onSuccess(CollectionHotelRes collectionHotelRes) {
                // resu 1 marks the hotel as collected; any other code leaves it shown as not
                // collected. showErrorMsg also carries the success text.
                if (collectionHotelRes.resu == 1) {
                    view.showCollected(true);
                    view.showErrorMsg("收藏酒店成功");
                } else {
                    view.showCollected(false);
                    view.showErrorMsg("收藏酒店失败");
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On a transport error only the message is shown and the collected state on screen
                // is left as it was.
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void cancelCollectionHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.cancelCollectHotel(collectionHotelReq, new HotelDataResponse<CollectionHotelRes>() {
            @Override
            public void onSuccess(CollectionHotelRes collectionHotelRes) {
                // The inverse of collectionHotel: success clears the collected mark, failure keeps
                // it set.
                if (collectionHotelRes.resu == 1) {
                    view.showCollected(false);
                    view.showErrorMsg("取消收藏成功");
                } else {
                    view.showCollected(true);
                    view.showErrorMsg("取消收藏失败");
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void setRoomInfos(List<RoomInfo> roomInfos) {
        // Copies into a fresh list so later changes to the caller's list do not alter the master
        // list; the RoomInfo objects themselves are shared.
        mRoomInfos = new ArrayList<RoomInfo>();
        mRoomInfos.addAll(roomInfos);
    }

    @Override
    public void isCollectedHotel(CollectionHotelReq collectionHotelReq) {
        mDataManager.queryIsCollctedHotel(collectionHotelReq, new HotelDataResponse<Integer>() {
            @Override
            public void onSuccess(Integer isCollected) {
                // Only the value 1 counts as collected; any other integer shows the hotel as not
                // collected.
                view.showCollected(isCollected == 1);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void getCategory(List<String> selectKeyList) {
        // With no keys selected, the unfiltered master list is sent as it is, without copying.
        if(selectKeyList==null||selectKeyList.size()==0){
            view.filterRoom(mRoomInfos);
            return;
        }
        List<RoomInfo> roomInfos =new ArrayList<RoomInfo>();
        List<RoomInfo> tempRooms =new ArrayList<RoomInfo>();
        try {
            // The deep copy lets plans be removed below without touching mRoomInfos. If
            // serialization fails, roomInfos stays empty and the view receives no rooms.
            roomInfos = deepCopy(mRoomInfos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Keys are applied one after another, each pruning what the previous ones left, so
        // selected keys combine as AND. For example, ["大床","含早"] first drops rooms whose bedType
        // is not 2, then drops breakfast-free plans from the rooms that remain.
        for(String selectKey:selectKeyList){

            // The size is read again for each key because the previous key may have removed rooms.
            // Walking from the end means a removal never shifts an index that is still to be
            // visited.
            int length = roomInfos.size();
            for (int index= length-1;index>=0;index--){//倒序遍历（从后往前），删除不包含条件的房间：
                RoomInfo room = roomInfos.get(index);
                // Bed keys act on whole rooms. A room whose bedType differs is removed from
                // roomInfos and recorded in tempRooms, and a matching room is simply left in
                // place.
                if (selectKey.equals("双床")) {//点击了“双床”筛选
                    if (room.bedType ==1) {//床是双床
                        if(!roomInfos.contains(room)&&!tempRooms.contains(room)){//只在roomInfos和tempRooms中都没有该room时添加,避免重复
                            roomInfos.add(room);
                        }
                    }else {//床不是双床
                        if(roomInfos.contains(room)){//如果roomInfos中有该room
                            roomInfos.remove(room);
                            tempRooms.add(room);
                        }
                    }
                }else if (selectKey.equals("大床")) {//点击了“大床”筛选
                    if (room.bedType ==2) {//床是大床
                        if(!roomInfos.contains(room)&&!tempRooms.contains(room)){//只在roomInfos和tempRooms中都没有该room时添加,避免重复
                            roomInfos.add(room);
                        }
                    }else {//床不是大床
                        if(roomInfos.contains(room)){//如果roomInfos中有该room
                            roomInfos.remove(room);
                            tempRooms.add(room);
                        }
                    }
                }
                // A room without a plan list skips plan filtering but is still removed by the
                // final empty-plan pass.
                if(room.plans==null) {
                    continue;
                }
                int size = room.plans.size();
                // Plans are walked from the end because non-matching plans are removed from
                // room.plans inside the loop. Bed keys have no case in this switch, so they leave
                // plans untouched.
                for (int i=size-1; i>=0;i--){
                    RatePlan plan = room.plans.get(i);
                    switch (selectKey){
                        case "含早":
                            // plan.breakf = 0 表示 不含早 ；plan.breakf >= 1 表示 含早
                            if (plan.breakf > 0) {//点击了“含早”且该plan含早
                                if(!roomInfos.contains(room)){//如果roomInfos中没有该room，添加room
                                    roomInfos.add(room);
                                }
                            }else {//不含早
                                if(roomInfos.contains(room)){//如果roomInfos中有该room，删除plan
                                    room.plans.remove(plan);
                                }
                            }
                            break;
                        // Both agreement-price keys test the same plan label, so either variant
                        // keeps only plans whose logoN equals "协议价".
                        case "协议价":
                        case "绿城协议价":
                            if("协议价".equals(plan.logoN)){
                                if(!roomInfos.contains(room)){
                                    roomInfos.add(room);
                                }
                            }else {
                                if(roomInfos.contains(room)){
                                    room.plans.remove(plan);
                                }
                            }
                            break;
                        case "符合差标":
                            // Only the first channel's price is compared, so each plan needs at
                            // least one channel. With standardPrice 500, a plan priced 520 is
                            // removed and one priced 480 is kept. With the default 0, every plan
                            // with a positive price is removed.
                            if (plan.channels.get(0).price > standardPrice) {//价格大于标准价
                                //删除
                                room.plans.remove(plan);
                            }
                            break;
                        case "在线付":
                            if (plan.payType==1){//支付类型:1=在线付,2=到店付
                                if(!roomInfos.contains(room)){
                                    roomInfos.add(room);
                                }
                            }else {
                                if(roomInfos.contains(room)){
                                    room.plans.remove(plan);
                                }
                            }
                            break;
                        case "到店付":
                            if (plan.payType==2){//支付类型:1=在线付,2=到店付
                                if(!roomInfos.contains(room)){
                                    roomInfos.add(room);
                                }
                            }else {
                                if(roomInfos.contains(room)){
                                    room.plans.remove(plan);
                                }
                            }
                            break;
                        case "限时取消"://cancel status：2,1为限时取消
                            if (plan.cancel ==2||plan.cancel ==1){
                                if(!roomInfos.contains(room)){
                                    roomInfos.add(room);
                                }
                            }else {
                                if(roomInfos.contains(room)){
                                    room.plans.remove(plan);
                                }
                            }
                            break;
                    }
                }
            }
        }

        
        //如果有产品为空的房间，去掉
        int length = roomInfos.size();
        for (int index= length-1;index>=0;index--){//倒序遍历（从后往前），删除不包含条件的房间：
            RoomInfo room = roomInfos.get(index);
            // Rooms whose plans were all removed by the plan keys, or that never had a plan list,
            // are dropped so the view never lists a room with nothing to book.
            if (room.plans ==null||room.plans.size()==0){
                roomInfos.remove(index);
            }
        }

        // The view receives the filtered copy; mRoomInfos still holds every room and plan for the
        // next filter change.
        view.filterRoom(roomInfos);
    }

    @Override
    public List<FilterKeyModel> getFilterKeys() {
        // Each key from getAllKeys becomes a model with only keyName set, in the same order.
        List<FilterKeyModel> filerKays=new ArrayList<>();
        List<String> keys=getAllKeys();
        FilterKeyModel filterKeyModel;
        for (String aTmp : keys){
            filterKeyModel=new FilterKeyModel();
            filterKeyModel.keyName=aTmp;
            filerKays.add(filterKeyModel);
        }
       return filerKays;
    }

    @Override
    public void getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_ServiceFeeSwitch");
        jsonObject.put("type", "0");
        // Asks the unified-parameter service for the service-fee switch and forwards the first
        // entry of the returned paramList to the view as a string.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A null result is ignored and the view receives nothing. The response JSON is
                // expected to contain a non-empty paramList.
                if (result != null) {
                    JSONObject jo = JSON.parseObject(result);
                    JSONArray paramLists = jo.getJSONArray("paramList");
                    view.resultServiceFee((String) paramLists.get(0));
                }
            }

            // Errors are not forwarded, so on failure resultServiceFee is simply never called.
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * Returns eight keys in display order. The agreement-price key takes one of two spellings
     * depending on the app's package name, and getCategory and filterEvent accept both.
     */
    public List<String> getAllKeys(){
        List<String> allKey=new ArrayList <>();
        allKey.add("含早");
        allKey.add("大床");
        allKey.add("双床");
        String mPackageName = BaseApplication.getInstance().getPackageName();
        // The package name is compared ignoring case, so only that one application id gets the
        // alternate agreement-price key.
        if (mPackageName.equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
            allKey.add("绿城协议价");
        } else {
            allKey.add("协议价");
        }
        allKey.add("限时取消");
        allKey.add("符合差标");
        allKey.add("在线付");
        allKey.add("到店付");
        return allKey;
    }


    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // Serializing the whole list and reading it back yields new RoomInfo and plan objects,
        // which requires the list and everything it holds to be Serializable; otherwise
        // writeObject throws an IOException.
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // The cast is unchecked because readObject returns Object; the result has the same runtime
        // type as what was written.
        return (List<T>) in.readObject();
    }

    @Override
    public void filterEvent(List<String> selectKeyList) {
        // An empty or null selection sends no events.
        if (selectKeyList==null||selectKeyList.size()==0){
            return;
        }
        for (String str : selectKeyList) {
            // Each selected key sends its own analytics event. "符合差标" has no case and is not
            // reported, and keys not listed here are ignored.
            switch (str) {
                case "含早":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ1");
                    break;
                case "大床":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ2");
                    break;
                case "双床":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ3");
                    break;
                case "协议价":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ4");
                    break;
                // Both agreement-price spellings report the same event, so analytics counts them
                // together.
                case "绿城协议价":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ4");
                    break;
                case "限时取消":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ5");
                    break;
                case "在线付":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ6");
                    break;
                case "到店付":
                    MobclickAgent.onEvent(mContext.get(), "FXLB_TJ7");
                    break;
            }
        }
    }
}

/*
 * Supplies the order list from locally generated sample data and delivers it on the Android main
 * thread. getMyOrderList builds random OrderInfo entries and wraps them in a HotelOrderListRes. It
 * emits that object through an RxJava Flowable, maps it down to its orders list and hands the list
 * to the callback. No network call is made here.
 */
package com.na517.hotel.data.impl;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.data.bean.OrderInfo;
import com.na517.hotel.data.interfaces.HOrderListRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class HOrderListFromNetImpl implements HOrderListRepository {
    @Override
    public void getMyOrderList(HotelOrderListReq req, final HotelDataResponse<List<OrderInfo>> response) {

        // 生成本地模拟订单数据
        final HotelOrderListRes hotelOrderListRes = new HotelOrderListRes();
        // hotelOrderListRes is final so the anonymous FlowableOnSubscribe below can capture it.
        hotelOrderListRes.orders = new ArrayList<>();
        Random random = new Random();
        // Exactly 100 entries are built. Both dates of each entry take the current time at
        // creation.
        for (int i = 0; i < 100; i ++){
            OrderInfo orderInfo = new OrderInfo();
            // nextInt(6) returns 0–5, so state falls in 1–6. Likewise night ends up in 1–5 and num
            // in 1–3 below.
            orderInfo.state =  random.nextInt(6) + 1;
            orderInfo.inDate = new Date();
            orderInfo.outDate = new Date();
            orderInfo.night = random.nextInt(5) + 1;
            orderInfo.num = random.nextInt(3) + 1;
            orderInfo.prihNamece = "四川大学旁边的宾馆";
            // nextInt(1200) returns 0–1199, so a price can be 0 but never reaches 1200.
            orderInfo.price = new BigDecimal(random.nextInt(1200));
            hotelOrderListRes.orders.add(orderInfo);
        }



        // The list above was already built on the caller's thread. subscribeOn(Schedulers.io())
        // moves only this emit and the map onto an io thread.
        Flowable.create(new FlowableOnSubscribe<HotelOrderListRes>() {

            @Override
            public void subscribe(FlowableEmitter<HotelOrderListRes> e) throws Exception {
                e.onNext(hotelOrderListRes);

            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<HotelOrderListRes, List<OrderInfo>>() {
                    @Override
                    public List<OrderInfo> apply(HotelOrderListRes hotelOrderListRes) throws Exception {
                        return hotelOrderListRes.orders;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OrderInfo>>() {
                    @Override
                    public void accept(List<OrderInfo> orderInfoList) throws Exception {
                        // Runs on the main thread because of
                        // observeOn(AndroidSchedulers.mainThread()).
                        response.onSuccess(orderInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }
}

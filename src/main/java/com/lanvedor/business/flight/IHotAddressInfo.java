package com.lanvedor.business.flight;

import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.model.HotAddressParam;

import java.util.List;

/**
 * Hot address callbacks: destination results come through hotAddressList, while departure and
 * manual results come through hotUpAddressList.
 */
public interface IHotAddressInfo {
    /**
     * 目的地热门地址
     *
     * @param hotAddressList 热门地址列表
     */
    void hotAddressList(List<PoiAddressModel> hotAddressList);

    /**
     * 上车地热门地址
     *
     * @param upAddressList     上车地热门地址列表
     * @param manualAddressList 后台人工推荐热门地址
     * @param b                 是否读取的缓存
     */
    void hotUpAddressList(List<PoiAddressModel> upAddressList, List<PoiAddressModel> manualAddressList, boolean b);

    /**
     * 显示加载框
     */
    public void showLoadingDialog();

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog();

    /**
     * Must not return null; HotAddressInfoPresent reads cityName from it directly.
     */
    public HotAddressParam getHotAddressParam();

}

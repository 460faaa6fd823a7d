package com.lanvedor.business.car;

/**
 * Callbacks for place selection; type uses the 2001 and 2002 codes from IRequestAddressType.
 */
public interface IOnSelectLocationListener {
    /***
     * 选择地点后回调
     *
     * @param type 类型 2001 上车地点    2002 下车地点
     * @param address 地点对象
     */
    public void OnSelectLocation(int type, PoiAddressModel address);
    /***
     * 切换状态
     * @param state
     */
    public void onSelectStatus(int state);
    /***
     * 移动轨迹
     */
    public void OnMoveAddress();
    /***
     * 后退
     */
    public void onBack();

}

package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;

/**
 * 检查口令接口
 */
public interface CheckCommandDao {
    /**
     * 检查口令传递的参数对象
     * @return
     */
    CheckCommandRequsetBean checkCommandParm();

    /**
     * 检查个人口令成功数据的回调
     */
    void notifyCheckCommandResult(EntSettingInfoTo mEntSeting);

    /**
     * 网络请求错误的数据回调
     */
    void notifyError(String errorMsg);


}

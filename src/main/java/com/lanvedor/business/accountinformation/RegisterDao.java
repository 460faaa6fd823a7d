package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.RegistUserTo;

/**
 * 描述:      程序的注册回调
 *
 * <p>
 * Dao 层作用:
 * 用于接口回调通知请求结果
 * 接受请求参数对象到业务层
 */

public interface RegisterDao {

    /**
     * 程序注册参数
     *
     * @return 返回程序发送到服务器的数据的封装体
     */
    RegistUserTo registerParam();

    /**
     * 注册结果
     *
     * @param result 注册结果通知
     */
    void registerResult(String result);

    /**
     * 注册失败
     *
     * @param message 注册失败原因描述
     */
    void registerError(String message);

}

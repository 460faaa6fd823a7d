package com.lanvedor.business.accountinformation;

import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.util.ArrayList;

/**
 * description：修改证件号码Dao
 */
public interface ModifiIdentityNumberDao {
    /**
     * 获取修改证件号码的参数
     *
     * @return
     */
    ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos();

    /**
     * 修改证件号码结果
     *
     * @param result
     */
    void notifyModifiIdentity(String result);
}

package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.IdTypeRequestBean;
import com.lanvedor.model.IdTypeReponseBean;

/**
 * 证件类型接口
 */
public interface IdTypeRequestDao {
    /**
     * 证件类型传递的参数对象
     * @return
     */
    IdTypeRequestBean idTypeParam();

    /**
     * 证件类型参与类型成功后的数据回调，传递参数类型给前台
     */
    void notifyIdTypeResult(IdTypeReponseBean mIdTypeReponeBean);



}

/*
 * Supplies the cabin validation request parameters and receives the ValidCabinResult used to
 * refresh the screen.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.ValidCabinRequestParameter;
import com.lanvedor.business.response.model.ValidCabinResult;

/**
 * ClassName: IBusinessValidCabin
 * Description: 提供检验政策接口参数，刷新界面
 *
 */
public interface IBusinessValidCabin {
	ValidCabinRequestParameter getValidCabinParameter();
    void notifyCabinResult(ValidCabinResult result);
}

/*
 * Exposes a way to hand a list of domestic CityModel entries to the implementing class, together
 * with loading dialog controls.
 */
package com.lanvedor.business.flight;

import com.na517.publiccomponent.model.CityModel;

import java.util.ArrayList;

/**
 * ClassName: ICityOperator
 * Description: 提供Activity对城市接口中实现方法去调用
 *
 */
public interface ICityOperator {
	//将获取国内城市方法暴露调用
	public void getInnerCitys(ArrayList<CityModel> list);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}

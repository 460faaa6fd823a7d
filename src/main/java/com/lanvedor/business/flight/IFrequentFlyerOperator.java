package com.lanvedor.business.flight;

import java.util.ArrayList;

/**
 * ClassName: IFrequentFlyerOperator
 * Description: 提供Activity对旅客接口中实现方法去调用 
 *
 * @param <T>
 */
public interface IFrequentFlyerOperator<T> {
	//将获取国内旅客方法暴露调用
	public void getInnerPassengers(ArrayList<T> list);
}

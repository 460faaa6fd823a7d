/*
 * Supplies the frequent-contact request parameters and receives the ContactResult that comes back,
 * so the implementing screen can show it.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.ContactRequestParameter;
import com.na517.selectpassenger.model.response.ContactResult;

/**
 * ClassName: IBusinessContact
 * Description: 提供联系人任务请求参数及结果展示
 *
 */
public interface IBusinessContact {
	ContactRequestParameter getFrequentContact();
	void notifyUserLoadContact(ContactResult result);
}

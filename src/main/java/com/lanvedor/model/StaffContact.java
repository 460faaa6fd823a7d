/*
 * Contact subtype that also carries a CoWorkerVo through a plain getter and setter, with its own
 * fixed serialVersionUID.
 */
package com.lanvedor.model;

import com.na517.selectpassenger.model.CoWorkerVo;

/*------------------------------------------------------------------------
 * 类描述： 员工联系人类
 *-----------------------------------------------------------------------*/

public class StaffContact extends Contact {

	private static final long serialVersionUID = 1L;

	private CoWorkerVo mCoWorkerVo;

	public CoWorkerVo getmCoWorkerVo() {
		return mCoWorkerVo;
	}

	public void setmCoWorkerVo(CoWorkerVo mCoWorkerVo) {
		this.mCoWorkerVo = mCoWorkerVo;
	}
}

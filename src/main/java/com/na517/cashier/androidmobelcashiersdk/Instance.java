/*
 * Eagerly created single shared holder for a key version and a Weixin id, which other code sets
 * and reads; both getters return null until set.
 */
package com.na517.cashier.androidmobelcashiersdk;

public class Instance {
	
    private static Instance instance = new Instance();
    private String mKeyversion ;
	private String mWeixinId;

    private Instance() {

    }

    public static Instance getInstance() {
        return instance;
    }

	public String getKeyVersion() {
		return mKeyversion;
	}
	
	public void setKeyVersion(String keyversion) {
		mKeyversion = keyversion;
	}

	public String getWeixinId() {
		return mWeixinId;
	}

	public void setWeixinId(String mWeixinId) {
		this.mWeixinId = mWeixinId;
	}
}

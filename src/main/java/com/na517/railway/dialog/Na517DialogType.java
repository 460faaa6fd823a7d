/*
 * Names the dialog kinds a model can request; the manager builds only EXCUTE.
 */
package com.na517.railway.dialog;

public enum Na517DialogType {

	SINGLE, EXCUTE, LOADING, TEXTVIEW, BACKCHANGE, ORDERPRICEDETAIL,CONTACTER,LISTSELECT,SELECTTIME,INSURANCE,RULE;

	private Na517DialogType() {
	}
	
}

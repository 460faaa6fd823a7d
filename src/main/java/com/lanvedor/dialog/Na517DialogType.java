/*
 * Lists the dialog kinds, from single-button and loading to time selection.
 */
package com.lanvedor.dialog;

public enum Na517DialogType{ 
	SINGLE,  
	EXCUTE,  
	LOADING ,
	TEXTVIEW,
	BACKCHANGE,
	ORDERPRICEDETAIL,
	CONTACTER,
	LISTSELECT,
	SELECTTIME,
	INSURANCE,
	RULE
}

package com.lanvedor.dialog;

/**
 * 点击列表的某个选项后的回调
 */
public interface Na517RadiobuttonlistFragmentCallBack {

	/**
	 * @param text 选择的文本
	 * @param tag dialog的标签
	 */
	public void clickItem(String text,String tag);
	
}

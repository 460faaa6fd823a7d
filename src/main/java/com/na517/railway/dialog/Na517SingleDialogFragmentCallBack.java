package com.na517.railway.dialog;

/**
 * 单个按钮点击的回调接口
 */
public interface Na517SingleDialogFragmentCallBack {
    /**
     * 单个点击事件的回调方法
     */
    public void onSingleBtnClick(String tag);
}

package com.lanvedor.dialog;

/**
 * 撤销 和 点击空白处监听
 *
 */
public interface Na517SpaceAndCancelCallBack {

    //点击空白处
    public void onSpaceClick(String dialogTag);

    //点击撤销
    public void onCanceled(String dialogTag);
}

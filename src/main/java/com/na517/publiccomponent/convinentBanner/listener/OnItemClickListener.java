/*
 * Callback interface that receives the clicked item's position as an int.
 */
package com.na517.publiccomponent.convinentBanner.listener;

/**
 * 点击事件监听器
 */
public interface OnItemClickListener {
        void onItemClick(int position);
}

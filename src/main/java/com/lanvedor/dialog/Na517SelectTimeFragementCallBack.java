/*
 * Callback interface with one method, showtime, which receives two time strings.
 */
package com.lanvedor.dialog;

public interface Na517SelectTimeFragementCallBack {
    public void showtime(String time,String time2);
}

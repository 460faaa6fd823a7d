/*
 * Holds one attachable view reference; dettach sets it to null.
 */
package com.tools.common.presenter;

public abstract class MainPresenter<T> {
    public T mView;
    public void dettach(){
        this.mView=null;
    }
    public void attach(T iMainView){
        this.mView=iMainView;
    }
}

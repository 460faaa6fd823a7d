/*
 * Keeps an app-wide list of Activity objects in the order they were added, so callers can finish
 * them all, look one up by its runtime class name, or take the most recently added one as the top.
 * One instance is created lazily by getInstance and shared. The list reflects only addActivity and
 * removeActivity calls, so each activity has to register and unregister itself for the lookups to
 * be accurate.
 */
package com.lanvedor.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 用来管理整个app的Activity对象
 */
public class Na517ActivityManager {

    /**
     * Insertion order matters: the last element is what findActivityOnTop returns. The indexed get
     * calls in the loops below walk this linked list from one end on every call.
     */
    private List<Activity> mActivityList =new LinkedList<>();
    private static Na517ActivityManager instance;
    private Na517ActivityManager()	{
    }
    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static Na517ActivityManager getInstance() {
        if (instance == null) {
            instance = new Na517ActivityManager();
        }
        return instance;
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * 从容器中移除Activity
     */
    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 遍历所有Activity并finish, 退出app时调用
     */
    public void exit() {
        // exit finishes activities but does not clear the list. An exception from any finish call
        // or from iteration ends the loop, so later activities are not finished, and the exception
        // is only printed.
        try {
            for (Activity activity : mActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  根据给出的类名查找是否有此名字的Activity在当前运行
     * @param className  类名字
     */
    public boolean isActivityAlive(String className){
        boolean isAlive = false;
        if (mActivityList == null || mActivityList.isEmpty())
            return isAlive;

        for (int i = 0; i < mActivityList.size(); i++) {
            Activity activity = mActivityList.get(i);
            // Compares the fully qualified name from getName, such as
            // "com.lanvedor.activity.hotel.HotelActivity", so a simple name like "HotelActivity"
            // never matches. A null className gives false.
            if(activity.getClass().getName().equals(className)){
                isAlive = true;
                break;
            }
        }
        return isAlive;
    }

    /**
     *  通过Activity名称来获取已存在的Activity
     * @param className  类名字
     */
    public Activity findActivityByClassName(String className){
        Activity activity = null;

        if (mActivityList == null || mActivityList.isEmpty())
            return null;

        for (int i = 0; i < mActivityList.size(); i++) {
            // Returns the first match, which is the earliest added activity of that class if
            // several are registered.
            activity = mActivityList.get(i);
            if(activity.getClass().getName().equals(className))
                return activity;
        }

        return null;
    }

    /**
     *  查找在最上层的Activity
     */
    public Activity findActivityOnTop(){
        Activity activity = null;
        if (mActivityList != null && !mActivityList.isEmpty()) {
            try {
                // Returns the last added activity, or null when the list is empty.
                activity = mActivityList.get(mActivityList.size() - 1);
            }catch (Exception e){}
        }
        return activity;
    }

}

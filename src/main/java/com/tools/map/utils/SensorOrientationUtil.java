/*
 * Rotates a map marker to follow the device heading from the orientation sensor and reports each
 * new angle to a callback. One shared instance comes from newInstance, while the sensor manager,
 * sensor, listener, throttle time and last applied angle are static, so each initSensorListen call
 * replaces the previous registration and remove unregisters it. Updates are dropped if they come
 * within 60 ms of the last applied one or differ by less than 3 degrees, and getRotateAngle
 * exposes the last angle applied.
 */
package com.tools.map.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;
import com.tools.map.listener.SensorOrientationListener;

import java.lang.ref.WeakReference;

public class SensorOrientationUtil {

    private static SensorManager mSensorManager;
    private static Sensor mSensor;
    private static long lastTime=0;
    private float mAngle=0f;
    private static float rotateAngle=0f;
    private SensorOrientationListener orientationListener;
    private static final int TIME_SENSOR = 60;
    private static SensorEventListener myListener;
    private static SensorOrientationUtil sensorOrientationUtil=null;

    /**
     * Returns one shared instance, created on the first call.
     */
    public static SensorOrientationUtil newInstance(){
         if(sensorOrientationUtil==null){
             sensorOrientationUtil=new SensorOrientationUtil();
         }
         return sensorOrientationUtil;
    }



    /**
     * 传感器方向转换
     */
    public void initSensorListen(Context context, final Marker marker, SensorOrientationListener sensorOrientationListener) {
        final WeakReference<Context> mContextReference=new WeakReference<>(context);
        final WeakReference<Marker> mMarkerReference=new WeakReference<>(marker);
        final WeakReference<SensorOrientationListener> mListenerReference=new WeakReference<>(sensorOrientationListener);
        // The listener reads the context, marker and callback through weak references only.
        final Context mContext = mContextReference.get();
        // The first call looks up the sensor service through the application context; later calls
        // instead unregister the earlier listener so only one stays registered.
        if (mSensorManager == null) {
            //获取传感器管理服务
            mSensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }else{
            remove();
        }
        myListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Events within 60 ms of the last applied update are dropped; lastTime moves only
                // when an angle is actually applied.
                if(System.currentTimeMillis()-lastTime<TIME_SENSOR){
                    return;
                }
                final Context currentContext = mContextReference.get();
                final Marker currentMarker = mMarkerReference.get();
                final SensorOrientationListener currentListener = mListenerReference.get();
                // If the context, marker or callback has been garbage collected, events are
                // ignored but the listener stays registered until remove is called.
                if (currentContext == null || currentMarker == null || currentListener == null) {
                    return;
                }
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ORIENTATION:
                        // values[0] is the azimuth; e.g. with screen rotation 0 and azimuth 90, x
                        // is 270, resultAngle is -270, and the marker gets -90, so the applied
                        // angle works out to rotation minus azimuth.
                        float x = event.values[0] + 180;
                        float resultAngle = getScreenRotationOnPhone(currentContext) - x;
                        // Changes under 3 degrees from the stored angle are ignored so small
                        // sensor noise does not re-rotate the marker; the comparison uses the
                        // angle before the +180 offset.
                        if(Math.abs(mAngle-resultAngle)<3){
                            return;
                        }
                        // A NaN reading passes the threshold check and is stored as 0, so the
                        // marker never receives a NaN angle.
                        mAngle = Float.isNaN(resultAngle) ?0f : resultAngle;
                        currentMarker.setRotateAngle(mAngle+180f);
                        // The same angle goes to the marker, the static rotateAngle and the
                        // callback.
                        setRotateAngle(mAngle+180f);
                        currentListener.onOrientatinChanged(mAngle + 180f);
                        lastTime=System.currentTimeMillis();
                        break;
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        if (mSensor != null) {
            // SENSOR_DELAY_UI sets the delivery rate; the 60 ms throttle above limits how often an
            // angle is applied.
            mSensorManager.registerListener(myListener, mSensor,SensorManager.SENSOR_DELAY_UI);
        }else{
            // Without an orientation sensor, the manager and listener are cleared, so the next
            // call repeats the lookup.
            mSensorManager=null;
            myListener=null;
        }


    }

    /**
     * 获取手机旋转角度
     */
    private int getScreenRotationOnPhone(Context context) {

        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // ROTATION_270 maps to -90, the same direction as 270 modulo 360.
                return -90;
        }
        return 0;
    }

    /**
     * Returns the last applied marker angle, 0 until the first update.
     */
    public static float getRotateAngle() {
        return rotateAngle;
    }

    /**
     * Instance setter writing the static field, so the value is seen by every caller of
     * getRotateAngle.
     */
    public void setRotateAngle(float rotateAngle) {
        SensorOrientationUtil.rotateAngle = rotateAngle;
    }

    /**
     * 停止检测方向传感器
     */
    public static void remove() {
        // Also called by initSensorListen before a new listener is registered.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
        if(myListener!=null){
            myListener=null;
        }
    }

}

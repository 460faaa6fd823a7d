package com.tools.map.interfaces;

import android.os.Bundle;

/**
 * Declares map lifecycle hooks matching an Android component's create, resume, pause and destroy
 * callbacks.
 */
public interface IMapManage {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestory();

}

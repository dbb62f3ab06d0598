/*
 * Stand-in for the Baidu map SDK's engine manager, which can't be had here. Its key check is a
 * licence check, so this stand-in always refuses the key: init reports the permission error to
 * the listener and fails, as the SDK does with a wrong key.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    /** The SDK's code for a refused key. */
    public static final int PERMISSION_KEY_ERROR = 300;

    public BMapManager(Context context) {
    }

    public boolean init(String strKey, MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(PERMISSION_KEY_ERROR);
        }
        return false;
    }
}

/*
 * Stand-in for the Baidu map SDK's listener of general events (see BMapManager).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}

/*
 * Callback that reports a connection state together with the PortraitWifiTcpManage.SocketModel it
 * belongs to.
 */
package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.tcp.NetworkState;

public interface SocketBackCallListener {
    void onConnectedCallBack(PortraitWifiTcpManage.SocketModel model, NetworkState state);
}

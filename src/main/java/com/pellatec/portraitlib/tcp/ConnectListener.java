/*
 * Callback for the result of a connect attempt and for a later disconnect.
 */
package com.pellatec.portraitlib.tcp;

public interface ConnectListener {
    void OnConnectCallBack(boolean bConnect);

    void OnDisConnectCallBack();
}

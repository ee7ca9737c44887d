/*
 * Callback that receives a socket transport's connection state changes and its raw received byte
 * chunks.
 */
package com.pellatec.portraitlib.tcp;

public interface SocketConnectListener {
    void OnConnectStatusCallBack(NetworkState state);

    /**
     * Only the first len bytes of buf are valid.
     */
    void OnReceiverCallBack(int len, byte[] buf);
}

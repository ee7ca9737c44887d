/*
 * Fixed set of states passed to SocketConnectListener.OnConnectStatusCallBack and
 * SocketBackCallListener; the constants carry no data or behavior.
 */
package com.pellatec.portraitlib.tcp;

/**
 * Connection state reported by the socket transports.
 */
public enum NetworkState {
    NETWORK_STATE_NULL,
    NETWORK_STATE_CONNECT_ING,
    NETWORK_STATE_CONNECT_SUCCEED,
    NETWORK_STATE_CONNECT_FAILLD,
    NETWORK_STATE_SERVER_DISCONNECT,
    NETWORK_STATE_DISCONNECT_SUCCEED,
    NETWORK_STATE_TXD,
    NETWORK_STATE_RXD
}

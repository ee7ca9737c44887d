/*
 * Selects the transport for a connection; TCP is the only mode defined.
 */
package com.pellatec.portraitlib.tcp;

public enum eConnectMode {
    MODE_TCP
}

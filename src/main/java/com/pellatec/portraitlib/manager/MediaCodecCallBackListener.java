/*
 * MyDataDecoder reports each decoded frame, or a codec failure, through this callback.
 */
package com.pellatec.portraitlib.manager;

public interface MediaCodecCallBackListener {
    void yuvData(byte[] data);

    void decodeFail();
}

package com.pellatec.portraitlib.utlis;

import android.content.Context;

import com.pellatec.portraitlib.manager.MediaCodecCallBackListener;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class MyDataDecoder {
    public MyDataDecoder(Context context, int width, int height) {
    }

    public void setListener(MediaCodecCallBackListener listener) {
    }

    public void start() {
    }

    public void decode(byte[] data) {
    }

    public void stop() {
    }
}

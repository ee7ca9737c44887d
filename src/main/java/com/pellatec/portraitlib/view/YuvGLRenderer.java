package com.pellatec.portraitlib.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class YuvGLRenderer implements GLSurfaceView.Renderer {
    public void feedData(byte[] yuv, int type) {
    }

    public void setYuvDataSize(int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}

package com.pellatec.portraitlib.view;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class MyVideoRenderer {
    public void createOnGlThread() {
    }

    public void updateVideoSize(int width, int height) {
    }

    public void dec(byte[] jpeg) {
    }

    public void upData() {
    }

    public void onDraw() {
    }

    public void release() {
    }
}

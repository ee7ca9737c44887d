/*
 * Displays decoded video frames on a GLSurfaceView while keeping the image's aspect ratio. The
 * constructor stores the image size. onSurfaceCreated builds the MyVideoRenderer on the GL thread
 * and gives it that size. onSurfaceChanged chooses an orthographic projection that fits the image
 * to the surface. feedData hands raw bytes to the renderer's dec method, and each onDrawFrame
 * clears the screen and then uploads and draws the latest data.
 */
package com.pellatec.portraitlib.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.pellatec.portraitlib.utlis.MatrixState;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RtkVideoGLRenderer implements GLSurfaceView.Renderer {
    /**
     * Exists only after onSurfaceCreated has run on the GL thread.
     */
    private MyVideoRenderer videoRenderer;
    private int imageWidthPixels;
    private int imageHeightPixels;

    public RtkVideoGLRenderer(int imageWidthPixels, int imageHeightPixels) {
        this.imageWidthPixels = imageWidthPixels;
        this.imageHeightPixels = imageHeightPixels;
    }

    /**
     * Any exception from the upload or the draw is printed, and the frame is simply skipped.
     */
    private void drawYuv() {
        try {
            videoRenderer.upData(); // 将数据更新到GPU
            videoRenderer.onDraw();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void feedData(byte[] data) {
        if(data==null){
            return;
        }
        videoRenderer.dec(data);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        drawYuv();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 设置视口大小
        GLES20.glViewport(0, 0, width, height);
        // The wider axis of the projection box is stretched by the ratio of the two aspect ratios.
        // For a 16:9 image (1.778) on a 2.0 surface, mWidth is 1.125, so x spans ±1.125 while y
        // stays ±1. Ratios within 0.01 of each other use the plain ±1 box.
        float imageRatio = (float) imageWidthPixels / imageHeightPixels;
        float surfaceRatio = (float) width / height;
        if (Math.abs(surfaceRatio - imageRatio) < 0.01f) {
            MatrixState.setProjectOrtho(-1.0f, 1.0f, -1f, 1.0f, -1, 10);
        } else if (surfaceRatio > imageRatio) {
            float mWidth = surfaceRatio / imageRatio;
            MatrixState.setProjectOrtho(-mWidth, mWidth, -1f, 1.0f, -1, 10);
        } else {
            float mHeight = imageRatio / surfaceRatio;
            MatrixState.setProjectOrtho(-1.0f, 1.0f, -mHeight, mHeight, -1, 10);
        }

        //设置相机位置
        MatrixState.setCamera(0, 0, 3.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
        videoRenderer = new MyVideoRenderer();
        videoRenderer.createOnGlThread();
        // Runs after createOnGlThread, so the size is applied to GL objects that already exist.
        videoRenderer.updateVideoSize(imageWidthPixels, imageHeightPixels);
    }

    public void release() {
        if (videoRenderer != null) {
            videoRenderer.release();
        }
    }

}

/*
 * Call order: createOnGlThread once, then updateVideoSize before the first upload. For each frame,
 * dec runs on any thread, then upData and onDraw run on the GL thread, and release runs at the
 * end. dec and upData pass a single Bitmap under the object's lock: a new frame replaces and
 * recycles one not yet uploaded, so only the latest is shown. When no new frame arrives, the
 * texture keeps showing the last uploaded image.
 */
package com.pellatec.portraitlib.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.pellatec.portraitlib.utlis.MatrixState;

import java.nio.FloatBuffer;

/**
 * Draws the latest preview JPEG as a textured quad from -1 to 1 (RtkVideoGLRenderer's projection
 * gives it the video's aspect). dec decodes on the caller's thread; upData and onDraw run on the GL
 * thread. The texture has the video size, and frames of another size are scaled to it.
 */
public class MyVideoRenderer {
    /**
     * Positions go through uMVPMatrix, which onDraw takes from MatrixState's final matrix on every
     * draw.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec3 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * vec4(aPosition, 1.0);\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    // 矩形（三角形带），z = 0，图像第一行在上
    private final FloatBuffer vertexBuffer = YuvGLRenderer.floatBuffer(new float[]{
            -1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f});
    /**
     * One (u, v) pair per vertex, in the same strip order as vertexBuffer.
     */
    private final FloatBuffer texCoordBuffer = YuvGLRenderer.floatBuffer(new float[]{
            0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});

    private int program;
    private int textureId;
    /**
     * The size the texture was allocated at and that dec scales to; both are 0 until
     * updateVideoSize runs.
     */
    private int videoWidth;
    private int videoHeight;
    // 最新解码的一帧，upData 上传后回收
    private Bitmap frame;

    public void createOnGlThread() {
        program = YuvGLRenderer.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // Linear filtering without mipmaps and clamp-to-edge wrapping are what GLES 2.0 needs
        // before a non-power-of-two texture such as 1280x720 can be sampled at all.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The model matrix stays the identity; getFinalMatrix needs it set.
        MatrixState.setInitStack();
    }

    // Allocates the texture at the video size; runs on the GL thread after createOnGlThread.
    public void updateVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Null data only reserves storage; texSubImage2D in upData fills it later, so every frame
        // must have exactly this size, and dec makes sure of that by scaling.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    // A frame that does not decode is dropped.
    public void dec(byte[] jpeg) {
        // Decoding runs outside the lock, so a slow JPEG never holds up upData.
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() != videoWidth || bitmap.getHeight() != videoHeight) {
            // filter true gives bilinear scaling; the unscaled bitmap is recycled at once to free
            // its pixels.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, videoWidth, videoHeight, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        synchronized (this) {
            // A frame that was never uploaded is dropped here, so only the newest one is shown.
            if (frame != null) {
                frame.recycle();
            }
            frame = bitmap;
        }
    }

    public void upData() {
        Bitmap bitmap;
        synchronized (this) {
            // Taking the frame out under the lock makes this thread its only owner, so dec cannot
            // recycle it during the upload.
            bitmap = frame;
            frame = null;
        }
        if (bitmap == null) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Overwrites the whole texture from (0, 0); Android's helper takes the format and type
        // from the bitmap.
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        // The texture now holds the pixels, so the bitmap can be freed.
        bitmap.recycle();
    }

    public void onDraw() {
        GLES20.glUseProgram(program);
        // The matrix is read on every draw, so a projection change shows on the next frame.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false,
                MatrixState.getFinalMatrix(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // Four vertices drawn as a strip make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    // Frees the GL objects; call it on the GL thread.
    public void release() {
        // Only a pending bitmap is freed here; the texture and program ids stay in the fields, so
        // createOnGlThread has to run again before any further drawing.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        GLES20.glDeleteProgram(program);
        synchronized (this) {
            if (frame != null) {
                frame.recycle();
                frame = null;
            }
        }
    }
}

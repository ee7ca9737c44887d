/*
 * feedData, called from the decoding side, copies a frame into separate plane arrays under the
 * object's lock. onDrawFrame on the GL thread uploads those planes to three textures and draws one
 * full-screen quad that converts to RGB. width and height, set through setYuvDataSize, govern both
 * how a frame is split and the texture sizes, so they have to match the frames that are fed.
 * createProgram and floatBuffer are shared with MyVideoRenderer.
 */
package com.pellatec.portraitlib.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws decoded YUV 4:2:0 frames over the whole surface. type 0 is planar (I420: Y, U, V planes);
 * types 1 (semi-planar) and 2 (packed semi-planar) hold the Y plane followed by interleaved U/V
 * pairs, which go up as one luminance-alpha texture. The fragment shader converts BT.601 video range
 * to RGB.
 */
public class YuvGLRenderer implements GLSurfaceView.Renderer {
    /**
     * Positions are already clip coordinates and no matrix is applied, so the quad always fills
     * the viewport.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}\n";
    // semiPlanar 1 reads V from the alpha of the U/V texture, 0 from the V texture.
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D yTexture;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform sampler2D vTexture;\n" +
            "uniform float semiPlanar;\n" +
            "void main() {\n" +
            "    float y = 1.164 * (texture2D(yTexture, vTexCoord).r - 0.0625);\n" +
            "    vec4 uv = texture2D(uTexture, vTexCoord);\n" +
            "    float u = uv.r - 0.5;\n" +
            "    float v = mix(texture2D(vTexture, vTexCoord).r, uv.a, semiPlanar) - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
            "}\n";
    // 全屏矩形（三角形带）及纹理坐标，图像第一行在上
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
    /**
     * Texture ids for Y, U (or the U/V pairs) and V; uploadPlane indexes them by texture unit.
     */
    private final int[] textures = new int[3];
    private int program;

    /**
     * The default frame size until setYuvDataSize is called; every plane size below is derived
     * from it.
     */
    private int width = 1280;
    private int height = 720;
    // The latest frame's planes; for the semi-planar types uPlane holds the U/V pairs.
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;
    private int type;

    static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    static FloatBuffer floatBuffer(float[] values) {
        // glVertexAttribPointer reads client memory at draw time, which needs a direct buffer in
        // native byte order; position 0 makes reading start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Keeps the frame's planes for the next draw. A frame shorter than width * height * 3 / 2 is
     * dropped; bytes past that (codec padding) are ignored.
     */
    public synchronized void feedData(byte[] yuv, int type) {
        // e.g. 1280x720 gives ySize 921600 and a minimum frame length of 1382400 bytes.
        int ySize = width * height;
        if (yuv.length < ySize * 3 / 2) {
            return;
        }
        this.type = type;
        // New arrays are made for every frame, so the caller may reuse its array once this
        // returns.
        yPlane = new byte[ySize];
        System.arraycopy(yuv, 0, yPlane, 0, ySize);
        // I420: the quarter-size U plane starts at ySize and V follows it; at 1280x720, U starts
        // at 921600 and V at 1152000, each 230400 bytes long.
        if (type == 0) {
            uPlane = new byte[ySize / 4];
            vPlane = new byte[ySize / 4];
            System.arraycopy(yuv, ySize, uPlane, 0, ySize / 4);
            System.arraycopy(yuv, ySize + ySize / 4, vPlane, 0, ySize / 4);
        } else {
            // Every other type keeps the ySize / 2 bytes of interleaved pairs as one array, e.g.
            // 460800 bytes at 1280x720, which is uploaded as 640x360 two-byte texels.
            uPlane = new byte[ySize / 2];
            vPlane = null;
            System.arraycopy(yuv, ySize, uPlane, 0, ySize / 2);
        }
    }

    /**
     * Synchronized with feedData and onDrawFrame, so a size change never lands in the middle of a
     * split or a draw.
     */
    public synchronized void setYuvDataSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Plane rows are tightly packed, whatever their width.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // One texture for each of units 0 to 2; the parameters set here persist through every
        // later glTexImage2D on that texture.
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport covers the whole surface, so the picture is stretched to the surface's
        // aspect.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Until the first frame arrives, only the black clear color shows.
        if (yPlane == null) {
            return;
        }
        GLES20.glUseProgram(program);
        // Full-size Y plane; the shader maps video range with 1.164 * (Y - 0.0625), so Y = 16
        // gives about 0 and Y = 235 gives about 1.0.
        uploadPlane(0, "yTexture", GLES20.GL_LUMINANCE, width, height, yPlane);
        if (type == 0) {
            // In 4:2:0 the chroma planes are half width and half height; odd sizes round down.
            uploadPlane(1, "uTexture", GLES20.GL_LUMINANCE, width / 2, height / 2, uPlane);
            uploadPlane(2, "vTexture", GLES20.GL_LUMINANCE, width / 2, height / 2, vPlane);
        } else {
            // LUMINANCE_ALPHA puts the first byte of each pair into r, g and b and the second into
            // a, so the shader reads U from r and V from a; this assumes U comes before V in each
            // pair.
            uploadPlane(1, "uTexture", GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, uPlane);
            // vTexture only has to name a valid unit; mix() takes V from uTexture's alpha.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "vTexture"), 1);
        }
        // Since semiPlanar is exactly 0 or 1, mix() takes V wholly from one source and never
        // blends the two.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "semiPlanar"), type == 0 ? 0f : 1f);

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // The four vertices make two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void uploadPlane(int unit, String sampler, int format, int planeWidth, int planeHeight, byte[] plane) {
        // Each plane gets its own unit, so all three samplers can be bound at the same time.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        // glTexImage2D reallocates storage at the plane size on every call, so a size change needs
        // no separate setup; the unpack alignment of 1 set in onSurfaceCreated lets any row width
        // upload.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, planeWidth, planeHeight, 0, format,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(plane));
        // Tells the sampler which unit holds this plane; this needs the program in use, which
        // onDrawFrame sets before any upload.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), unit);
    }
}

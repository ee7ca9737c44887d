/*
 * Feeds encoded preview data into YuvGLSurfaceView and checks, by reading the renderer's private
 * planes, what the decoder produced. setUp registers a test H.264 decoder with Robolectric that
 * copies each payload to its output and reports semi-planar output. With 4x2 frames the expected Y
 * plane is the first 8 bytes and the chroma the last 4. One test checks normal decoding and the
 * single loading report; the other checks that bad input leaves the last frame in place and
 * decoding resumes.
 */
package com.pellatec.portraitlib.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YuvGLSurfaceViewTest {
    // Frames are 4x2: 8 Y bytes, then 4 bytes of U/V pairs (the codec reports semi-planar).
    private static final byte[] FRAME_1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private static final byte[] FRAME_2 = {21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};

    private YuvGLSurfaceView view;
    /**
     * Counts preViewLoadingSuccess calls; the first test expects exactly one for two decoded
     * frames.
     */
    private int loadings;

    // The test's H.264 decoder takes an access unit as a start code and the frame it carries; input
    // without a start code is a codec error.
    @Before
    public void setUp() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64, 64,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // getInt consumes the four prefix bytes, so only the frame after them is
                        // copied to the output.
                        if (in.remaining() < 4 || in.getInt() != 0x01000000) {
                            throw new IllegalStateException("not an access unit");
                        }
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, android.view.Surface surface,
                                             android.media.MediaCrypto crypto, int flags) {
                        // The reported colour format tells the view how to split the decoded
                        // bytes: Y first, then interleaved chroma pairs.
                        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                    }
                }));
        view = new YuvGLSurfaceView(RuntimeEnvironment.getApplication());
        // Must match the 4x2 frames so the 12 decoded bytes split as 8 Y bytes and 4 chroma bytes.
        view.setYuvDataSize(4, 2);
        view.setOnGLSurfaceViewListener(new YuvGLSurfaceView.OnGLSurfaceViewListener() {
            @Override
            public void preViewLoadingSuccess() {
                loadings++;
            }

            @Override
            public void resultDataParser(int time) {
            }

            @Override
            public void onGuidanceChange(boolean isGuidance) {
            }
        });
    }

    @Test
    public void decodedPreviewFramesReachTheRenderer() {
        view.preViewAppend(accessUnit(FRAME_1));
        view.preViewAppend(accessUnit(FRAME_2));
        assertRendererHolds(FRAME_2);
        // Loading success is reported once for the stream, not once per frame.
        assertEquals(1, loadings);
    }

    @Test
    public void aCodecErrorRestartsTheDecoder() {
        view.preViewAppend(accessUnit(FRAME_1));
        // Three bytes without the prefix make process throw. The renderer keeps FRAME_1, and the
        // next access unit is decoded again afterwards.
        view.preViewAppend(new byte[]{9, 9, 9});
        assertRendererHolds(FRAME_1);
        view.preViewAppend(accessUnit(FRAME_2));
        assertRendererHolds(FRAME_2);
    }

    private void assertRendererHolds(byte[] frame) {
        YuvGLRenderer renderer = ReflectionHelpers.getField(view, "renderer");
        // uPlane holds all four chroma bytes as delivered, with U and V still interleaved.
        assertArrayEquals(Arrays.copyOf(frame, 8), ReflectionHelpers.getField(renderer, "yPlane"));
        assertArrayEquals(Arrays.copyOfRange(frame, 8, 12), ReflectionHelpers.getField(renderer, "uPlane"));
    }

    private static byte[] accessUnit(byte[] frame) {
        // putInt(1) writes the four-byte prefix ahead of the frame, giving 16 bytes for a 12-byte
        // frame.
        return ByteBuffer.allocate(4 + frame.length).putInt(1).put(frame).array();
    }
}

/*
 * Drives RtkVideoGLSurfaceView end to end through the shared PortraitWifiTcpManage singleton.
 * setUp resets the session, sets 64x48 frames and registers listeners that append to lists:
 * results holds the engine's text output, events holds listener calls in arrival order, and
 * captures holds the buffers handed over on a tap. The first test lets a SurveyDevice send three
 * JPEGs and waits for them. The second calls the manager's link callbacks and imageAppend
 * directly. Private renderer fields are read by reflection to see what reached the drawing side.
 */
package com.pellatec.portraitlib.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static surveydevice.WifiHost.await;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afei.rtcm.LibBmp;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;
import com.pellatec.portraitlib.manager.VideoSurveyManage;
import com.pellatec.portraitlib.tcp.NetworkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import surveydevice.SurveyDevice;
import surveydevice.WifiHost;

/**
 * The RTK video view fed through PortraitWifiTcpManage (from the survey device's stand-in, or as
 * its managers call it), the Theia22 engine behind VideoSurveyManage. Frames are 64x48 JPEGs.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkVideoGLSurfaceViewTest {
    /**
     * One fixed pose, given both to the SurveyDevice and to every IMU frame built by imu, so both
     * tests feed the engine the same position.
     */
    static final double[] POSE = {31.25, 121.5, 12.5, 1.5, -0.5, 90};
    private final Context context = RuntimeEnvironment.getApplication();
    private final PortraitWifiTcpManage manage = PortraitWifiTcpManage.getInstance(context);
    /**
     * Copy-on-write lists, because await polls them on the test thread while the device's frames
     * are still being handled; each listener call appends in arrival order.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<byte[]> captures = new CopyOnWriteArrayList<>();
    /**
     * Three pictures that differ only in the block colour, so the newest saved file and the tap
     * capture can be matched to the last frame sent rather than to any frame.
     */
    private final List<byte[]> jpegs = List.of(picture(0x336699), picture(0xCC8800), picture(0x22AA44));
    private RtkVideoGLSurfaceView view;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // A new session, as destroy leaves it: the engine and the init flag start over.
        manage.setInitSuccess(false);
        VideoSurveyManage.getInstance().exit();
        manage.setImageWH(64, 48);
        view = new RtkVideoGLSurfaceView(context);
        view.setOnGLSurfaceViewListener(new RtkVideoGLSurfaceView.OnGLSurfaceViewListener() {
            @Override
            public void preViewLoadingSuccess() {
                events.add("loaded");
            }

            @Override
            public void onGuidanceChange(boolean isGuidance) {
                events.add("guidance " + isGuidance);
            }

            @Override
            public void resultDataParser(int flag) {
                events.add("flag " + flag);
            }
        });
        view.setOnClickVideoListener(new RtkVideoGLSurfaceView.OnClickVideoListener() {
            @Override
            public void OnClickGLView(boolean result, byte[] imageBuffer, byte[] exif) {
                // A failed capture is still recorded, as null, so it shows up as a mismatch in the
                // array comparison instead of as no capture at all.
                captures.add(result ? imageBuffer : null);
            }

            @Override
            public void OnResultData(String data) {
                results.add(data);
            }
        });
        view.initLib(new double[9], new double[3], new double[3], new double[3], new double[3]);
    }

    @After
    public void tearDown() {
        view.destroy();
        // manage is a singleton, so the 64x48 size set in setUp would otherwise stay in effect for
        // every later test that shares it.
        manage.setImageWH(1920, 1080);
    }

    @Test
    public void deviceFramesAreRenderedSolvedSavedRecordedAndCaptured() throws Exception {
        File saved = folder.newFolder("raw");
        File record = folder.newFolder("record");
        // renderer is a private field; reading it lets the test play the GL thread's part itself,
        // since no real surface is created here.
        RtkVideoGLRenderer renderer = ReflectionHelpers.getField(view, "renderer");
        renderer.onSurfaceCreated(null, null); // the GL thread's part, before frames arrive
        MyVideoRenderer video = ReflectionHelpers.getField(renderer, "videoRenderer");
        view.setSaveImage(true, saved.getPath());
        view.startCollect(record.getPath(), true);
        view.setImageSize(64, 48);
        // try-with-resources closes the device only after await has seen all three results, the
        // last saved file and a preview frame.
        try (SurveyDevice device = new SurveyDevice(jpegs, new int[0], 3, POSE)) {
            view.connectTcp();
            new WifiHost().available(3);
            // Saved files are named by the millisecond: the newest holds the last frame.
            await(() -> results.size() == 3 && Arrays.equals(jpegs.get(2), newest(saved))
                    && ReflectionHelpers.getField(video, "frame") != null);
        }
        Bitmap frame = ReflectionHelpers.getField(video, "frame");
        assertEquals(1280, frame.getWidth()); // the preview waits for the next draw at the video size
        assertEquals(720, frame.getHeight());
        assertTrue(events.contains("loaded"));
        for (String result : results) {
            // 9216 is 64*48*3: each JPEG reaches the engine decoded to 48 rows by 64 columns of
            // BGR at three bytes per pixel.
            assertTrue(result, result.contains(",48,64,16,9216*")); // rows, cols, type, BGR bytes
        }
        assertTrue(view.stopCollect(true));
        List<String> recorded = Files.readAllLines(new File(record, "theia.rec").toPath());
        // A result may hold several CRLF-separated lines, so the results are joined and split into
        // single lines to compare with readAllLines; containsAll lets the record hold further
        // lines as well.
        assertTrue(recorded.containsAll(Arrays.asList(String.join("\r\n", results).split("\r\n"))));

        // With video off a tap hands over nothing; after setVideo(true) the same tap captures the
        // latest frame received.
        tap(view);
        assertTrue(captures.isEmpty());
        view.setVideo(true);
        tap(view);
        byte[] bgr = new byte[64 * 48 * 3];
        // The expected capture is the last JPEG sent, decoded to BGR by the same library call into
        // a 9216-byte buffer.
        LibBmp.getInstance().JpgToBGR888(jpegs.get(2), 0, jpegs.get(2).length, 64, 48, bgr);
        assertArrayEquals(bgr, captures.get(0));
    }

    @Test
    public void linksGateFramesAndResultsGiveFlagAndGuidance() {
        byte[] jpeg = jpegs.get(0);
        manage.imageAppend(48, 64, 16, jpeg, 12f, "t", (byte) 1); // no link yet
        manage.CameraConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.preViewConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.imageAppend(imu(true), 92); // the IM19 link is down: not to the engine
        manage.imageAppend(48, 64, 16, jpeg, 12f, "t", (byte) 1); // $TSTAT: field 4 is the flag
        manage.imageAppend(48, 64, 16, new byte[]{1, 2, 3}, 12f, "t", (byte) 1); // no JPEG: dropped
        manage.Im19ConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.imageAppend(imu(true), 92); // fixed: state 2, bit 0 clear, guidance
        manage.imageAppend(48, 64, 0, new byte[]{1, 2, 3}, 12f, "t", (byte) 0); // not JPEG: as it is
        manage.imageAppend(imu(false), 92); // not fixed: state 1, guidance ends
        manage.imageAppend(48, 64, 16, jpeg, 12f, "t", (byte) 1);
        manage.preViewConnectStatusCallBack(NetworkState.NETWORK_STATE_SERVER_DISCONNECT);
        manage.imageAppend(48, 64, 16, jpeg, 12f, "t", (byte) 1); // preview down: dropped
        // The frame sent before any link and the frames dropped later leave no event. 12 is the
        // 12f passed with the first frame that gets through. The two flag 0 entries each sit next
        // to the guidance change that the preceding IMU frame brought.
        assertEquals(List.of("flag 12", "guidance false", "loaded", "flag 0", "guidance true", "flag 0",
                "guidance false"), events);
        // The second result comes from the raw three-byte frame: state 2 after the fixed IMU
        // frame, then type 0 and the 3 bytes passed as they are, with no JPEG decoding.
        assertTrue(results.get(1), results.get(1).startsWith("$RTKPOS,2,t,") && results.get(1).contains(",48,64,0,3*"));
    }

    static void tap(View view) {
        // Both events share one timestamp and the point (10,10), so the view sees a single instant
        // tap; each event is recycled once dispatched.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static byte[] newest(File dir) {
        // Sorting by name puts the newest file last. In an empty folder the index is -1; the
        // exception is caught and null returned, so await keeps polling until a file is written.
        File[] files = dir.listFiles();
        Arrays.sort(files);
        try {
            return Files.readAllBytes(files[files.length - 1].toPath());
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] picture(int rgb) {
        // A black 64x48 picture with a 40x30 block of the given colour at (8,8). An encoding
        // failure fails the test at once.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(8, 8, 40, 30);
        try {
            return SurveyDevice.jpeg(image);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A device IMU frame at POSE, its position fixed or not. */
    static byte[] imu(boolean fixed) {
        return SurveyDevice.imuFrame(System.currentTimeMillis(), POSE, fixed);
    }
}

/*
 * Checks the YUV view's engine path through the same PortraitWifiTcpManage singleton. The test
 * calls the link callbacks and imageAppend directly on the test thread, so plain lists are enough
 * and every event is in place when a call returns. It resets the session itself, then feeds JPEG
 * and IMU frames while links come up and go down. It asserts the listener events in order and
 * finally taps to capture the last frame. tearDown destroys the view and gives the singleton back
 * its 1920x1080 size.
 */
package com.pellatec.portraitlib.view;

import static com.pellatec.portraitlib.view.RtkVideoGLSurfaceViewTest.imu;
import static com.pellatec.portraitlib.view.RtkVideoGLSurfaceViewTest.picture;
import static com.pellatec.portraitlib.view.RtkVideoGLSurfaceViewTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.afei.rtcm.LibBmp;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.quavera.theia.LibTheia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The YUV video view fed as PortraitWifiTcpManage's camera and IMU managers call it, the Theia22
 * engine behind LibTheia. Frames are 64x48 JPEGs.
 */
@RunWith(RobolectricTestRunner.class)
public class YuvGLSurfaceViewEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PortraitWifiTcpManage manage = PortraitWifiTcpManage.getInstance(context);
    private final List<String> events = new ArrayList<>();
    private final List<byte[]> captures = new ArrayList<>();
    private YuvGLSurfaceView view;

    @After
    public void tearDown() {
        view.destroy();
        manage.setImageWH(1920, 1080);
    }

    @Test
    public void imagesReachTheEngineAndGuidanceChangesAreReported() {
        manage.setInitSuccess(false); // a new session: the engine and the init flag start over
        LibTheia.getInstance().exit();
        manage.setImageWH(64, 48);
        view = new YuvGLSurfaceView(context);
        view.setOnGLSurfaceViewListener(new YuvGLSurfaceView.OnGLSurfaceViewListener() {
            @Override
            public void preViewLoadingSuccess() {
            }

            @Override
            public void resultDataParser(int time) {
                events.add("time " + time);
            }

            @Override
            public void onGuidanceChange(boolean isGuidance) {
                events.add("guidance " + isGuidance);
            }
        });
        // A failed capture is stored as null, so it fails the length check instead of leaving the
        // list empty.
        view.setOnClickVideoListener((result, imageBuffer, returnCode) -> captures.add(result ? imageBuffer : null));
        view.initLib(new double[9], new double[3], new double[3], new double[3], new double[3]);
        byte[] first = picture(0x336699);
        byte[] last = picture(0xCC8800);

        manage.CameraConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.preViewConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.imageAppend(imu(true), 92); // the IM19 link is down: not to the engine
        manage.imageAppend(48, 64, 16, first, 8f, "t", (byte) 1); // $TSTAT: field 4 is the time
        manage.Im19ConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
        manage.imageAppend(imu(true), 92);
        manage.imageAppend(48, 64, 16, first, 8f, "t", (byte) 1);
        manage.imageAppend(48, 64, 16, first, 8f, "t", (byte) 1); // still guided: no change
        manage.imageAppend(imu(false), 92);
        manage.imageAppend(48, 64, 16, last, 8f, "t", (byte) 1);
        manage.CameraConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_FAILLD);
        manage.imageAppend(48, 64, 16, first, 8f, "t", (byte) 1); // camera down: dropped
        // The frame before the IM19 link reports its 8f as time 8. Once IMU frames reach the
        // engine, each frame reports time 0. A guidance change is reported only with the first
        // frame after the IMU state changes, so the second fixed frame adds none and the frame
        // sent with the camera down adds nothing.
        assertEquals(List.of("time 8", "time 0", "guidance true", "time 0", "time 0", "guidance false"), events);

        tap(view);
        assertTrue(captures.isEmpty());
        view.setVideo(true);
        tap(view);
        byte[] bgr = new byte[64 * 48 * 3];
        LibBmp.getInstance().JpgToBGR888(last, 0, last.length, 64, 48, bgr);
        // The capture is 6220800 bytes, 1920*1080*3, although frames are 64x48; only its first
        // 9216 bytes (64*48*3) are compared with the decoded last frame.
        assertEquals(1920 * 1080 * 3, captures.get(0).length);
        assertArrayEquals(bgr, Arrays.copyOf(captures.get(0), bgr.length));
    }
}

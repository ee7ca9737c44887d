/*
 * Checks VisualSurveyManage against a SurveyDevice on loopback. The manager connects each socket
 * model once Wi-Fi is reported and relays camera, preview and IMU data to its listener. It then
 * feeds a camera JPEG to the engine and merges the engine's DSTAT and TSTAT lines into one
 * GEODSTAT sentence. The listener hands IMU bytes back to the manager, so the engine has IMU input
 * before calculateAppend runs. init3 must succeed before startCollect and calculateAppend are
 * called. parseAndCombineData is reached by reflection to pin its merging rules.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static surveydevice.WifiHost.await;

import android.content.Context;

import com.pellatec.portraitlib.tcp.NetworkState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import surveydevice.SurveyDevice;
import surveydevice.WifiHost;

@RunWith(RobolectricTestRunner.class)
public class VisualSurveyManageTest {
    /**
     * The log line checked at the end lists these six values as l and the 1920 x 1080 pair as s.
     */
    private static final double[] MODEL = {0, 0, 0, 1920, 1080, 1500};
    private static final double[] INSTALL = {0};
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void visualSurveyRelaysTheDeviceAndMergesEngineResults() throws Exception {
        // A black 1920 x 1080 image encoded as JPEG is the device's only picture, so every camera
        // and preview frame must carry exactly these bytes.
        byte[] picture = SurveyDevice.jpeg(new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB));
        VisualSurveyManage manage = new VisualSurveyManage(context);
        List<String> states = new CopyOnWriteArrayList<>();
        List<byte[]> camera = new CopyOnWriteArrayList<>();
        List<byte[]> preview = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous listener add to the count.
        int[] imuBytes = {0};
        manage.setVisualSurveyCallBackListener(new VisualSurveyCallBackListener() {
            @Override
            public void onConnectedCallBack(PortraitWifiTcpManage.SocketModel socketModel, NetworkState networkState) {
                states.add(socketModel + " " + networkState);
            }

            @Override
            public void imageAppend(int type, byte[] jpegDat, float exposureMs, String timestamp, byte pictureType) {
                camera.add(jpegDat);
            }

            @Override
            public void previewAppend(byte[] bitmapBuffer) {
                preview.add(bitmapBuffer);
            }

            @Override
            public void imuAppend(byte[] data, int size) {
                // Passing IMU data back to the manager is what gives the engine IMU frames before
                // calculateAppend.
                manage.imuAppend(data, size);
                imuBytes[0] += size;
            }
        });
        File log = new File(folder.getRoot(), "logs/visual.log");
        manage.setDebugLog(log.getPath());
        try (SurveyDevice device = new SurveyDevice(List.of(picture), new int[]{1500}, 2, new double[]{31, 121, 12, 0, 0, 90})) {
            manage.connectTcp();
            new WifiHost().available(3);
            // Waits for two camera frames, two previews and 184 IMU bytes (2 x 92) before the
            // device closes at the end of the try block.
            await(() -> camera.size() == 2 && preview.size() == 2 && imuBytes[0] == 2 * 92);
        }
        for (PortraitWifiTcpManage.SocketModel model : PortraitWifiTcpManage.SocketModel.values()) {
            // Every socket model must have reported a successful connect; the list is printed if
            // one is missing.
            assertTrue(states.toString(), states.contains(model + " NETWORK_STATE_CONNECT_SUCCEED"));
        }
        assertArrayEquals(picture, camera.get(1));
        assertArrayEquals(picture, preview.get(1));

        assertTrue(manage.init3(MODEL, INSTALL));
        File record = new File(folder.getRoot(), "record");
        manage.startCollect(record.getPath());
        assertTrue(manage.recordRunning());
        // The JPEG went to the engine as BGR at the default size (1920 x 1080 x 3 bytes); the IMU
        // frames came, so the engine gave no TSTAT and the line carries zeros.
        String line = manage.calculateAppend(16, camera.get(0), 8f, "120000.000", (byte) 1);
        // After the DSTAT fields come 1080 rows, 1920 columns, the type 16 that was passed, and
        // 6220800 = 1920 * 1080 * 3 bytes; then five zeros follow where TSTAT fields would go.
        assertTrue(line, line.matches("\\$GEODSTAT,\\d+,1080,1920,16,6220800,0,0,0,0,0\\*[0-9A-F]{2}"));
        assertTrue(manage.stopCollect(true));
        assertFalse(manage.recordRunning());
        // Stopping with true leaves a non-empty theia.rec in the recording directory.
        assertTrue(new File(record, "theia.rec").length() > 0);
        manage.destroy();
        String text = Files.readString(log.toPath());
        assertTrue(text, text.contains("GeoSdk:a: [90.0, 0.0, 90.0], s: [1920.0, 1080.0], l: [0.0, 0.0, 0.0, 1920.0, 1080.0, 1500.0]"));
        // The engine's own lines went to the log: the DSTAT that the line was made from.
        assertTrue(text, text.contains(line.replace("$GEODSTAT", "$DSTAT").replace(",0,0,0,0,0*", "*")));
    }

    @Test
    public void geodstatJoinsTheLastDstatWithTheLastTstat() throws Exception {
        VisualSurveyManage manage = new VisualSurveyManage(context);
        // parseAndCombineData is private, so it is reached through reflection with setAccessible.
        Method merge = VisualSurveyManage.class.getDeclaredMethod("parseAndCombineData", String.class);
        merge.setAccessible(true);
        // No TSTAT has been seen yet, so the DSTAT fields 5,6 get five zeros and keep the DSTAT's
        // checksum 3F; the RTKPOS line and the CR LF before the DSTAT are skipped.
        assertEquals("$GEODSTAT,5,6,0,0,0,0,0*3F", merge.invoke(manage, "$RTKPOS,1*11\r\n$DSTAT,5,6*3F"));
        // The TSTAT fields 1,2 take the place of the zeros, and the TSTAT's own checksum AB is
        // dropped.
        assertEquals("$GEODSTAT,5,6,1,2*3F", merge.invoke(manage, "$TSTAT,1,2*AB\n$DSTAT,5,6*3F"));
        // The TSTAT is remembered; a DSTAT without '*' gets "00"; no DSTAT gives "".
        assertEquals("$GEODSTAT,7,8,1,2*00", merge.invoke(manage, "$DSTAT,7,8"));
        assertEquals("", merge.invoke(manage, "$TSTAT,3,4*AB"));
        assertEquals("", merge.invoke(manage, (Object) null));
        // Stopping a recording forgets it.
        manage.stopCollect(false);
        assertEquals("$GEODSTAT,7,8,0,0,0,0,0*00", merge.invoke(manage, "$DSTAT,7,8"));
    }

    @Test
    public void calculateAppendLogsAJpegItCannotDecodeAndPassesOtherModelsAsGiven() throws Exception {
        VisualSurveyManage manage = new VisualSurveyManage(context);
        File log = new File(folder.getRoot(), "visual.log");
        manage.setDebugLog(log.getPath());
        assertTrue(manage.init3(MODEL, INSTALL));
        // Three bytes with picture type 1 cannot be decoded as a JPEG, so nothing is returned and
        // the error goes to the log.
        assertEquals("", manage.calculateAppend(16, new byte[]{1, 2, 3}, 8f, "120000.000", (byte) 1));
        // With picture type 0 the bytes go to the engine as given, so the size field reads 3 where
        // a decoded frame gave 6220800; rows and columns stay 1080 and 1920.
        String line = manage.calculateAppend(16, new byte[]{1, 2, 3}, 8f, "120000.000", (byte) 0);
        assertTrue(line, line.matches("\\$GEODSTAT,\\d+,1080,1920,16,3,.*"));
        manage.destroy();
        assertTrue(Files.readString(log.toPath()).contains("GeoSdk:switch to bmp error :-1\n"));
    }
}

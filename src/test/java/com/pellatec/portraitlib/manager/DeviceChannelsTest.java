/*
 * Runs the device-facing managers against a SurveyDevice on loopback. Each test starts the device
 * with two test JPEGs, a list of laser distances, a frame count and a pose, then connects one
 * manager and signals through WifiHost that Wi-Fi is available. It awaits the expected callbacks
 * and compares the received pictures, IMU bytes, distances and connection states with what the
 * device sends. Finally it releases the manager so the singletons end disconnected.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static surveydevice.WifiHost.await;

import android.content.Context;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.utlis.InssStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import surveydevice.SurveyDevice;
import surveydevice.WifiHost;

/**
 * The managers' channels to the survey device (its stand-in on loopback), the host telling them
 * that Wi-Fi is available: frames and connection states reach the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChannelsTest {
    /**
     * Latitude, longitude and height followed by three angles; the last is the yaw found at offset
     * 56 of each IMU frame.
     */
    private static final double[] POSE = {31.25, 121.5, 12.5, 1.5, -0.5, 90};
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiHost host = new WifiHost();
    /**
     * The two encoded pictures, indices 0 and 1, which the device serves in turn.
     */
    private final List<byte[]> jpegs = new CopyOnWriteArrayList<>();
    private SurveyDevice device;

    @Before
    public void startDevice() throws Exception {
        // Two 64 x 48 images that differ only in rectangle colour, so a swapped order fails the
        // byte comparison.
        for (int rgb : new int[]{0x336699, 0xCC8800}) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(8, 8, 40, 30);
            jpegs.add(SurveyDevice.jpeg(image));
        }
        // Three frames per channel, alternating the two pictures and the two distances.
        device = new SurveyDevice(jpegs, new int[]{1500, 2750}, 3, POSE);
    }

    @After
    public void stopDevice() {
        // Closing after each test lets the next one start a new device.
        device.close();
    }

    /**
     * Frame i must equal picture i % 2, so the expected order is 0, 1, 0.
     */
    private void assertPictures(List<byte[]> got) {
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(jpegs.get(i % 2), got.get(i));
        }
    }

    @Test
    public void wifiTcpManageRelaysCameraPreviewAndImu() {
        PortraitWifiTcpManage manage = PortraitWifiTcpManage.getInstance(context);
        // Copy-on-write lists let await read their sizes while callbacks may still add to them.
        List<byte[]> camera = new CopyOnWriteArrayList<>();
        List<String> cameraInfo = new CopyOnWriteArrayList<>();
        List<byte[]> preview = new CopyOnWriteArrayList<>();
        ByteArrayOutputStream imu = new ByteArrayOutputStream();
        Map<PortraitWifiTcpManage.SocketModel, List<NetworkState>> states = new ConcurrentHashMap<>();
        manage.setOnDataBackCallListener(new PortraitWifiTcpManage.OnDataBackCallListener() {
            @Override
            public void imageAppend(int imageHeight, int imageWith, int type, byte[] resolveData, float exposureTimeMis, String time, byte imageSource) {
                // The size is the configured one; type 16 is three-channel (JPEG), exposure in ms.
                cameraInfo.add(imageHeight + " " + imageWith + " " + type + " " + exposureTimeMis + " " + imageSource
                        + " " + time.matches("\\d{6}\\.\\d{3}"));
                camera.add(resolveData);
            }

            @Override
            public void imageAppend(byte[] resolveData, int lengData) {
                // Appends exactly lengData bytes, so the buffer holds the raw frames back to back.
                synchronized (imu) {
                    imu.write(resolveData, 0, lengData);
                }
            }

            @Override
            public void preViewAppend(byte[] resolveData) {
                preview.add(resolveData);
            }
        });
        // States are recorded per socket model, in arrival order.
        manage.setSocketBackCallListener((model, state) ->
                states.computeIfAbsent(model, m -> new CopyOnWriteArrayList<>()).add(state));
        manage.connectTcp();
        host.available(3);
        // Waits for three pictures on each image channel and three 92-byte IMU frames, 276 bytes
        // in all.
        await(() -> camera.size() == 3 && preview.size() == 3 && imu.size() == 3 * 92);
        assertPictures(camera);
        // The third picture's header: height 1080, width 1920, type 16, exposure 8.0, source 1,
        // and a time of six digits, a point and three digits.
        assertEquals("1080 1920 16 8.0 1 true", cameraInfo.get(2));
        assertPictures(preview);
        // IMU frames are little-endian. Each starts with the same 32-bit marker and holds latitude
        // as a double at offset 12 and yaw as a float at offset 56.
        ByteBuffer frames = ByteBuffer.wrap(imu.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 3; i++) {
            assertEquals(0x61696d66, frames.getInt(i * 92));
            assertEquals(POSE[0], frames.getDouble(i * 92 + 12), 0);
            assertEquals(POSE[5], frames.getFloat(i * 92 + 56), 0);
        }
        // Destroy comes before the state check so every model has reported its disconnect.
        manage.destroy();
        for (PortraitWifiTcpManage.SocketModel model : PortraitWifiTcpManage.SocketModel.values()) {
            List<NetworkState> s = states.get(model);
            // Every model goes through connecting, connected and receiving first, in that order;
            // the disconnect may follow other states.
            assertEquals(model.name(), List.of(NetworkState.NETWORK_STATE_CONNECT_ING,
                    NetworkState.NETWORK_STATE_CONNECT_SUCCEED, NetworkState.NETWORK_STATE_RXD), s.subList(0, 3));
            assertTrue(model.name(), s.contains(NetworkState.NETWORK_STATE_DISCONNECT_SUCCEED));
        }
    }

    @Test
    public void aSecondPreviewConnectWhileConnectedKeepsTheFramesComing() throws Exception {
        device.close();
        // A device with one distance and 30 frames, giving a longer stream.
        device = new SurveyDevice(jpegs, new int[]{1500}, 30, POSE);
        PreviewTcpManager manager = PreviewTcpManager.getInstance(context);
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        manager.setDecodeChangeListener(new PreviewTcpManager.OnDecodeChangeListener() {
            @Override
            public void preViewConnectStatusCallBack(NetworkState state) {
            }

            @Override
            public void preViewAppend(byte photoStyle, byte[] bitmap) {
                frames.add(bitmap);
            }
        });
        manager.connect();
        host.available(1);
        await(() -> frames.size() == 1);
        // A second connect while frames flow must not stop them; the count must still reach all
        // 30.
        manager.connect();
        await(() -> frames.size() == 30);
        manager.destroy();
        // Clearing the singleton's listener keeps it from feeding this test's list during later
        // tests.
        manager.setDecodeChangeListener(null);
    }

    @Test
    public void sideCameraFramesReachYuvPortraitManagersListener() {
        YuvPortraitManager manager = YuvPortraitManager.getInstance(context);
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        List<NetworkState> states = new CopyOnWriteArrayList<>();
        manager.setDecodeChangeListener(new YuvPortraitManager.OnDecodeChangeListener() {
            @Override
            public void preViewAppend(byte[] data, String name) {
                frames.add(data);
            }

            @Override
            public void preViewConnectStatusCallBack(NetworkState status) {
                states.add(status);
            }
        });
        manager.connect();
        host.available(1);
        await(() -> frames.size() == 3);
        assertPictures(frames);
        // The second state reported is connected.
        assertEquals(NetworkState.NETWORK_STATE_CONNECT_SUCCEED, states.get(1));
        manager.destroy();
        manager.setDecodeChangeListener(null);
    }

    @Test
    public void wifiLaserSurveyReportsPicturesImuDistancesAndResults() {
        // Unlike the other managers, this one is created directly rather than fetched with
        // getInstance.
        LaserDataManage manage = new LaserDataManage(context);
        List<byte[]> pictures = new CopyOnWriteArrayList<>();
        List<Double> distances = new CopyOnWriteArrayList<>();
        List<GeoLaserInfo> results = new CopyOnWriteArrayList<>();
        List<InssStatus> statuses = new CopyOnWriteArrayList<>();
        // A one-element array, so the anonymous listener can update a counter.
        int[] imuBytes = {0};
        manage.setDataCallbackListener(new LaserDataManage.OnLaserDataCallbackListener() {
            @Override
            public void imageAppend(byte[] array, String path) {
                pictures.add(array);
            }

            @Override
            public void imuAppend(byte[] array, int size) {
                imuBytes[0] += size;
            }

            @Override
            public void onCallbackInssStatus(InssStatus status) {
                statuses.add(status);
            }

            @Override
            public void onLaserCallBack(double distance, String quality, char color) {
                distances.add(distance);
            }

            @Override
            public void onMediaLoadSuccess() {
            }

            @Override
            public void onResultLaserInfo(GeoLaserInfo geoLaserInfo) {
                results.add(geoLaserInfo);
            }
        });
        // Intrinsics for the 64 x 48 pictures: focal length 60 and principal point (32, 24).
        assertTrue(manage.initLaserParameter(64, 48, new double[]{60, 0, 32, 0, 60, 24, 0, 0, 1}, new double[5]));
        manage.connectTcp();
        host.available(3);
        await(() -> pictures.size() == 3 && distances.size() == 3 && imuBytes[0] == 3 * 92);
        assertPictures(pictures);
        // Distances follow the device's list in turn: 1500, 2750, then 1500 again.
        assertEquals(List.of(1500.0, 2750.0, 1500.0), distances);
        // The engine measured the last distance (in metres) at the pose the IMU reported.
        GeoLaserInfo last = results.get(2);
        // The third distance, 1500 mm, is reported as 1.5 m.
        assertEquals(1.5, Double.parseDouble(last.getDistance()), 1e-9);
        assertEquals(POSE[0], last.getLat(), 1e-9);
        assertEquals(InssStatus.STATUS_TYPE_FIX_SUCCESS, statuses.get(2));
        // After release, both the LaserTcpManage and YuvPortraitManager singletons must report no
        // connection.
        manage.release();
        assertFalse(LaserTcpManage.getInstance(context).isConnect() || YuvPortraitManager.getInstance(context).isConnect());
    }
}

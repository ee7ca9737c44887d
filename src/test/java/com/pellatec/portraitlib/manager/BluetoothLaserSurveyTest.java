/*
 * Feeds raw IMU and laser bytes, built with SurveyDevice.imuFrame and laserFrame, into the
 * BluetoothLaserManage singleton and collects what its listener reports. An IMU frame comes first
 * so the following laser frame can be combined with its pose into one InssStatus and one
 * GeoLaserInfo. The tests cover the decoded values, how initialisation, state bit 0x02 and a zero
 * distance change the status, and frames that arrive split across calls.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.utlis.CheckoutCalculate;
import com.pellatec.portraitlib.utlis.InssStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import surveydevice.SurveyDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bluetooth IMU and laser bytes through BluetoothLaserManage to InssStatus and GeoLaserInfo. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLaserSurveyTest {
    /**
     * Row-major 3 x 3 camera matrix: focal length 1000 and principal point (640, 360), for a 1280
     * x 720 image.
     */
    static final double[] CAM_K = {1000, 0, 640, 0, 1000, 360, 0, 0, 1};
    /**
     * Five zero distortion coefficients, so pixels map without distortion.
     */
    static final double[] CAM_DISTORT = new double[5];

    /**
     * The manager is a shared singleton; the listener is set again before each test, and the lists
     * it fills belong to this test instance.
     */
    private final BluetoothLaserManage manage = BluetoothLaserManage.getInstance();
    private final List<InssStatus> statuses = new ArrayList<>();
    private final List<Integer> imuSizes = new ArrayList<>();
    private final List<Double> distances = new ArrayList<>();
    private GeoLaserInfo info;

    /** The device's 92-byte IMU frame at 3600.25 s, height 48.5 m; state bit 1 is the fix. */
    public static byte[] imuFrame(double lat, double lon, float yaw, int state) {
        // Only bit 0x02 of state is passed on, as a boolean; other bits are ignored.
        return SurveyDevice.imuFrame(3600250, new double[]{lat, lon, 48.5, 1.5, -0.5, yaw}, (state & 0x02) != 0);
    }

    /** A 20-byte laser frame: CC 33 DD 44, distance (mm), time, CRC32 of bytes 4 to 15. */
    public static byte[] laserFrame(int millimetres, long time) {
        // Four header bytes, a 4-byte distance, an 8-byte time and a 4-byte CRC make exactly 20
        // bytes, all little-endian.
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{(byte) 0xCC, 0x33, (byte) 0xDD, 0x44}).putInt(millimetres).putLong(time);
        // The CRC covers the 12 bytes from offset 4, that is the distance and the time. The long
        // result is cast to keep its low 32 bits.
        b.putInt((int) CheckoutCalculate.calculate_CRC32(b.array(), 4, 12));
        return b.array();
    }

    @Before
    public void listen() {
        manage.setDataCallbackListener(new BluetoothLaserManage.OnLaserDataCallbackListener() {
            public void imuAppend(byte[] array, int size) {
                imuSizes.add(size);
            }

            public void onCallbackInssStatus(InssStatus status) {
                statuses.add(status);
            }

            public void onLaserCallBack(double distance, String quality, char color) {
                distances.add(distance);
            }

            public void onResultLaserInfo(GeoLaserInfo geoLaserInfo) {
                info = geoLaserInfo;
            }
        });
    }

    /**
     * Clears earlier statuses, parses one IMU frame and then one laser frame, and expects exactly
     * one status from the pair.
     */
    private InssStatus measure(byte[] imu, int millimetres) {
        statuses.clear();
        manage.FmiDataParse(imu);
        manage.LaserDataParse(laserFrame(millimetres, 7L));
        assertEquals(1, statuses.size());
        return statuses.get(0);
    }

    @Test
    public void imuAndLaserBytesGiveStatusAndLaserInfo() {
        assertTrue(manage.initLaserParameter(1280, 720, CAM_K, CAM_DISTORT));
        // The junk bytes ahead of the frame must be skipped by the parser; imuSizes still records
        // a single 92-byte frame.
        byte[] noise = {1, 2, 'f', 'm'};
        byte[] imu = imuFrame(22.5431, 114.0579, 87.25f, 0x02);
        byte[] bytes = new byte[noise.length + imu.length];
        System.arraycopy(noise, 0, bytes, 0, noise.length);
        System.arraycopy(imu, 0, bytes, noise.length, imu.length);

        assertEquals(InssStatus.STATUS_TYPE_FIX_SUCCESS, measure(bytes, 2500));
        assertEquals(List.of(92), imuSizes);
        assertEquals(List.of(2500.0), distances);
        // The distance callback gets millimetres (2500.0), while the result stores metres with
        // three decimals ("2.500").
        assertEquals("2.500", info.getDistance());
        // The IMU time of 3600250 ms becomes "3600.250" s.
        assertEquals("3600.250", info.getTime());
        // With no distortion, the remapped laser point is the principal point (640, 360) of CAM_K.
        assertArrayEquals(new double[]{22.5431, 114.0579, 48.5, 87.25, 640, 360},
                new double[]{info.getLat(), info.getLon(), info.getHeight(), info.getoYaw(), info.getRemapX(), info.getRemapY()}, 1e-6);
        assertEquals(2, info.getInssStatus());
    }

    @Test
    public void statusFollowsInitFixAndValidId() {
        // A four-element camera matrix is refused, and the next measurement reports NO_INIT even
        // with bit 0x02 set.
        assertFalse(manage.initLaserParameter(1280, 720, new double[4], CAM_DISTORT));
        assertEquals(InssStatus.STATUS_TYPE_NO_INIT, measure(imuFrame(22.5, 114.0, 0, 0x02), 1200));
        assertTrue(manage.initLaserParameter(1280, 720, CAM_K, CAM_DISTORT));
        // Once initialised, a frame without bit 0x02 gives FIX_NO_USE.
        assertEquals(InssStatus.STATUS_TYPE_FIX_NO_USE, measure(imuFrame(22.5, 114.0, 0, 0x00), 1200));
        // A zero distance also gives FIX_NO_USE, and the result's valId is "0".
        assertEquals(InssStatus.STATUS_TYPE_FIX_NO_USE, measure(imuFrame(22.5, 114.0, 0, 0x02), 0));
        assertEquals("0", info.getValId());
        assertEquals(InssStatus.STATUS_TYPE_FIX_SUCCESS, measure(imuFrame(22.5, 114.0, 0, 0x02), 1200));
    }

    @Test
    public void framesArrivingInPiecesAreJoined() {
        assertTrue(manage.initLaserParameter(1280, 720, CAM_K, CAM_DISTORT));
        statuses.clear();
        imuSizes.clear();
        byte[] imu = imuFrame(22.5, 114.0, 0, 0x02);
        // The 92-byte frame arrives in pieces of 20, 20, 20, 20 and 12 bytes, so the parser must
        // buffer across calls.
        for (int i = 0; i < imu.length; i += 20) {
            manage.FmiDataParse(Arrays.copyOfRange(imu, i, Math.min(i + 20, imu.length)));
        }
        byte[] laser = laserFrame(1500, 7L);
        // The laser frame is split after 9 bytes, inside the time field.
        manage.LaserDataParse(Arrays.copyOfRange(laser, 0, 9));
        manage.LaserDataParse(Arrays.copyOfRange(laser, 9, 20));
        // Each frame is reported once, after its last piece arrives.
        assertEquals(List.of(92), imuSizes);
        assertEquals(List.of(1500.0), distances);
        assertEquals(List.of(InssStatus.STATUS_TYPE_FIX_SUCCESS), statuses);
    }
}

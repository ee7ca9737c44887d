/*
 * Feeds Bluetooth byte streams in uneven chunks to BluetoothImuParse and BluetoothLaserParse,
 * building the frames with the helpers from BluetoothLaserSurveyTest. Leading noise must be
 * skipped and frames split across chunks must be joined. A frame with a damaged byte must go to
 * onInvalidFrame instead of being delivered.
 */
package com.pellatec.portraitlib.utlis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static com.pellatec.portraitlib.manager.BluetoothLaserSurveyTest.imuFrame;
import static com.pellatec.portraitlib.manager.BluetoothLaserSurveyTest.laserFrame;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothFrameParseTest {

    /**
     * Concatenates the parts in order into one stream.
     */
    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    @Test
    public void imuFramesAreCutFromNoiseBadFootersAndSplitChunks() {
        List<byte[]> frames = new ArrayList<>();
        List<byte[]> invalid = new ArrayList<>();
        BluetoothImuParse parse = new BluetoothImuParse(new BluetoothImuParse.FullFrameListener() {
            public void onFullFrameReceived(byte[] frame) {
                frames.add(frame);
            }

            public void onInvalidFrame(byte[] frame, String reason) {
                invalid.add(frame);
            }
        });
        byte[] first = imuFrame(22.5, 114.0, 1, 2);
        byte[] bad = imuFrame(23.5, 115.0, 2, 2);
        // Changing byte 91 makes the parser reject this frame, which then reaches onInvalidFrame
        // whole.
        bad[91] = 'x';
        byte[] second = imuFrame(24.5, 116.0, 3, 0);
        // Four noise bytes come before the first frame.
        byte[] stream = join(new byte[]{'f', 'm', 9, 9}, first, bad, second);

        parse.addBluetoothData(Arrays.copyOfRange(stream, 0, 50));
        // The first 50 bytes cover the noise and only part of the first frame, so nothing is
        // delivered yet.
        assertEquals(0, frames.size());
        parse.addBluetoothData(Arrays.copyOfRange(stream, 50, 150));
        parse.addBluetoothData(Arrays.copyOfRange(stream, 150, stream.length));

        assertEquals(2, frames.size());
        assertArrayEquals(first, frames.get(0));
        assertArrayEquals(second, frames.get(1));
        assertEquals(1, invalid.size());
        assertArrayEquals(bad, invalid.get(0));
    }

    @Test
    public void laserFramesGiveLittleEndianDistanceAndTimeAcrossChunks() {
        List<long[]> values = new ArrayList<>();
        BluetoothLaserParse parse = new BluetoothLaserParse((frame, distance, time) -> values.add(new long[]{distance, time}));
        // Three noise bytes come before two laser frames.
        byte[] stream = join(new byte[]{0x44, (byte) 0xCC, 0x33}, laserFrame(2500, 0x0102030405L), laserFrame(70000, -1L));

        parse.addBluetoothData(Arrays.copyOfRange(stream, 0, 13));
        parse.addBluetoothData(Arrays.copyOfRange(stream, 13, 33));
        // The first frame completes within the first 33 bytes, and the second only with the last
        // chunk.
        assertEquals(1, values.size());
        parse.addBluetoothData(Arrays.copyOfRange(stream, 33, stream.length));

        assertEquals(2, values.size());
        assertArrayEquals(new long[]{2500, 0x0102030405L}, values.get(0));
        // 70000 needs more than two bytes and a time of -1 comes back as -1, so both values pass
        // through at full width.
        assertArrayEquals(new long[]{70000, -1L}, values.get(1));
    }
}

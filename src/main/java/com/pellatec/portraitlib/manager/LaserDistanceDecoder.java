/*
 * Reassembles a byte stream into fixed 20-byte laser distance frames and reports each frame whose
 * checksum matches. appendData adds received bytes to m_Buffer, and decode then scans it. A frame
 * starts with a four-byte marker, followed by a little-endian distance, an eight-byte timestamp
 * and a four-byte CRC; all of these are read in place with peekData before the frame is removed.
 * Bytes that do not start a frame are dropped one at a time until the marker lines up, so split or
 * shifted packets resynchronise on later calls. Accepted frames go to the registered
 * LaserDecoderListener as a distance and a formatted time string.
 */
package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.utlis.BufferData2;
import com.pellatec.portraitlib.utlis.CheckoutCalculate;
import com.pellatec.portraitlib.utlis.DataTypeChangeHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public class LaserDistanceDecoder {

    private static final String TAG = "LaserDistanceDecoder";
    private BufferData2 m_Buffer = new BufferData2();

    // 定义常量
    private static final int HEADER_LENGTH = 4;
    private static final int TIMESTAMP_LENGTH = 8;
    private static final int DISTANCE_LENGTH = 4;
    private static final int CRC_LENGTH = 4;
    /**
     * 4 + 4 + 8 + 4 = 20 bytes; decode waits until at least this many bytes are buffered before it
     * tests anything.
     */
    private static final int TOTAL_LENGTH = HEADER_LENGTH + DISTANCE_LENGTH + TIMESTAMP_LENGTH + CRC_LENGTH;

    private LaserDecoderListener mLaserDecoderListener = null;

    /**
     * Parses space-separated hex pairs, e.g. "CC 33" gives {(byte) 0xCC, 0x33}; tokens must be
     * separated by exactly one space, because an empty token, as from an empty string or a double
     * space, makes parseInt throw.
     */
    public static byte[] hexStringToByteArray(String hexString) {
        // 将十六进制字符串分割成各个字节
        String[] byteStrings = hexString.split(" ");
        byte[] byteArray = new byte[byteStrings.length];
        for (int i = 0; i < byteStrings.length; i++) {
            // 将每个字节的字符串表示转换为字节数组
            byteArray[i] = (byte) Integer.parseInt(byteStrings[i], 16);
        }
        return byteArray;
    }

    public void appendData(byte[] data, int length) {
        m_Buffer.Append(data, length);
    }

    /**
     * 方法判断数据长度是否满足
     */
    public void decode() {
        // Holds the instance lock so two threads calling decode cannot both remove bytes from the
        // same frame.
        synchronized (this) {
            while (m_Buffer.GetBufferLen() >= TOTAL_LENGTH) {
                try {
                    // A mismatching header drops one byte so the next offset can be tested; a
                    // matching one consumes the whole frame.
                    if (isHeaderValid()) {
                        long distance = getDistance2();
                        String timestamp = getFormattedTimestamp();
                        long crc = getCRC();
                        // A frame with a bad CRC is not reported, but it is still removed below,
                        // so the scan moves past it.
                        if (validateCRC(distance, crc)) {
                            if (mLaserDecoderListener != null)
                                mLaserDecoderListener.onCallbackDistance(distance, timestamp);
                        }
                        m_Buffer.Delete(TOTAL_LENGTH);
                    } else {
                        m_Buffer.Delete(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the numeric values of b4, b5 and b6 as two-digit fields and the millisecond value as
     * three digits, e.g. 12, 34, 56 and 789 give "123456.789"; any formatting exception yields an
     * empty string.
     */
    private String getARPictureStamp(char b1, char b2, char b3, char b4, char b5, char b6, short timeMillisecond) {
        try {
            return format("%02d%02d%02d.%03d",
                    Integer.parseInt(Integer.toString(b4)),
                    Integer.parseInt(Integer.toString(b5)),
                    Integer.parseInt(Integer.toString(b6)),
                    Integer.parseInt(Integer.toString(timeMillisecond)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean isHeaderValid() {
        return m_Buffer.GetAt(0) == (byte) 0xCC
                && m_Buffer.GetAt(1) == 0x33
                && m_Buffer.GetAt(2) == (byte) 0xDD
                && m_Buffer.GetAt(3) == 0x44;
    }

    /**
     * The timestamp occupies bytes 8 to 15 of the frame, right after the header and the distance.
     */
    private String getFormattedTimestamp() {
        byte[] timestampData = new byte[TIMESTAMP_LENGTH];
        m_Buffer.peekData(timestampData, TIMESTAMP_LENGTH, HEADER_LENGTH + DISTANCE_LENGTH);
        char b1 = (char) timestampData[0];
        char b2 = (char) timestampData[1];
        char b3 = (char) timestampData[2];
        char b4 = (char) timestampData[3];
        char b5 = (char) timestampData[4];
        char b6 = (char) timestampData[5];
        int b71 = timestampData[6] & 0xFF;
        int b81 = timestampData[7] & 0xFF;
        // Bytes 6 and 7 form a little-endian 16-bit value, e.g. 0x15 then 0x03 gives 0x0315 = 789.
        short mill = (short) ((b81 << 8) | b71);
        return getARPictureStamp(b1, b2, b3, b4, b5, b6, mill);
    }

    private long getDistance() {
        byte[] distanceData = new byte[DISTANCE_LENGTH];
        m_Buffer.peekData(distanceData, DISTANCE_LENGTH, HEADER_LENGTH);
        return DataTypeChangeHelper.unsigned4BytesToInt(distanceData, 0);
    }

    /**
     * Reads frame bytes 4 to 7 as a signed little-endian int, e.g. 10 27 00 00 gives 10000.
     */
    private int getDistance2() {
        byte[] distanceData = new byte[DISTANCE_LENGTH];
        m_Buffer.peekData(distanceData, DISTANCE_LENGTH, HEADER_LENGTH);
        ByteBuffer buffer = ByteBuffer.wrap(distanceData);
        buffer.order(ByteOrder.LITTLE_ENDIAN); // 根据实际情况选择字节序
        return buffer.getInt(); // 读取距离值
    }

    private long getCRC() {
        byte[] crcData = new byte[CRC_LENGTH];
        // The CRC sits at offset 16 and fills the last four bytes of the frame.
        m_Buffer.peekData(crcData, CRC_LENGTH, HEADER_LENGTH + DISTANCE_LENGTH + TIMESTAMP_LENGTH);
        return DataTypeChangeHelper.unsigned4BytesToInt(crcData, 0);
    }

    /**
     * Recomputes a CRC32 over the twelve distance and timestamp bytes at offsets 4 to 15 of the
     * buffered data and compares it with the stored value; buffered data shorter than 16 bytes
     * fails the check.
     */
    private boolean validateCRC(long distance, long crc) {
        byte[] data = new byte[DISTANCE_LENGTH + TIMESTAMP_LENGTH];
        byte[] bytes = m_Buffer.toByteArray();
        if (bytes.length >= HEADER_LENGTH + DISTANCE_LENGTH + TIMESTAMP_LENGTH) {
            System.arraycopy(bytes, HEADER_LENGTH, data, 0, DISTANCE_LENGTH + TIMESTAMP_LENGTH);
            return CheckoutCalculate.calculate_CRC32(data, 0, DISTANCE_LENGTH + TIMESTAMP_LENGTH) == crc;
        }
        return false;
    }

    public String format(String format, Object... args) {
        // A fixed locale keeps the digits in the time string independent of the device's default
        // locale.
        return String.format(Locale.CHINESE, format, args);
    }

    public void setLaserDecoderListener(LaserDecoderListener listener) {
        mLaserDecoderListener = listener;
    }

    /**
     * Receives each accepted frame; the integer distance is widened to double on the way.
     */
    public interface LaserDecoderListener {
        /**
         * CallBack
         *
         * @param distance
         */
        void onCallbackDistance(double distance, String time);
    }
}

/*
 * Extracts 20-byte frames that start with the bytes CC 33 DD 44 from Bluetooth chunks of any size,
 * and decodes two little-endian numbers from each. Chunks are appended to a byte buffer under the
 * object's lock. processBuffer repeatedly finds the header and copies out 20 bytes. It decodes
 * bytes 4-7 as an int and bytes 8-15 as a long, passes all three to the listener, and cuts the
 * consumed bytes from the front. No footer or checksum is checked, so any 20 bytes after a header
 * are reported. Excess buffered data is trimmed to its tail afterwards, and callbacks run on the
 * feeding thread while the lock is held.
 */
package com.pellatec.portraitlib.utlis;

import java.io.ByteArrayOutputStream;

public class BluetoothLaserParse {
    private static final String TAG = "SimpleFrame20Extractor";
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private SimpleFrame20Listener listener;

    // 帧结构定义 - 帧头：CC 33 DD 44
    private static final byte[] HEADER = {(byte)0xCC, (byte)0x33, (byte)0xDD, (byte)0x44};
    private static final int FRAME_LENGTH = 20; // 帧总长度
    /**
     * Bytes 16-19 of a frame are not decoded; listeners get them only inside the full frame array.
     */
    private static final int DATA_OFFSET = 4;   // 数据从帧头之后（索引4）开始

    public interface SimpleFrame20Listener {
        /**
         * 检测到完整的20字节帧
         * @param frameData 完整的20字节帧数据
         * @param distance 帧头后4字节（索引4-7）转int
         * @param milliseconds 随后8字节（索引8-15）转long
         */
        void onFrame20Received(byte[] frameData, int distance, long milliseconds);
    }

    public BluetoothLaserParse(SimpleFrame20Listener listener) {
        this.listener = listener;
    }

    /**
     * 添加蓝牙接收到的数据
     */
    public void addBluetoothData(byte[] newData) {
        if (newData == null || newData.length == 0) return;
        synchronized (this) {
            buffer.write(newData, 0, newData.length);
            processBuffer();
        }
    }

    /**
     * 处理缓冲区，每找到20字节就回调
     */
    private void processBuffer() {
        byte[] currentData = buffer.toByteArray();

        while (currentData.length >= FRAME_LENGTH) {
            // 查找帧头
            int headerIndex = findFrameStart(currentData);
            if (headerIndex == -1) {
                // 没找到帧头，移除一个字节
                removeFromBuffer(1);
                currentData = buffer.toByteArray();
                continue;
            }

            // 检查是否有足够数据组成完整帧
            if (currentData.length - headerIndex < FRAME_LENGTH) {
                // 数据不足，等待更多数据
                break;
            }

            // 提取20字节帧
            byte[] frame20 = extractFrame(currentData, headerIndex);
            // 解析并回调
            parseAndNotify(frame20);

            // 移除已处理的数据，从帧尾之后继续查找
            removeFromBuffer(headerIndex + FRAME_LENGTH);
            currentData = buffer.toByteArray();
        }

        // 清理整体缓冲区
        cleanupBuffer();
    }

    /**
     * 解析帧中的int和long值，然后回调
     */
    private void parseAndNotify(byte[] frame20) {
        // Any exception from decoding or from the listener is caught here. It never reaches the
        // caller of addBluetoothData, and the remaining frames are still processed.
        try {
            // 提取索引4-7的4字节转int
            int distance = byteArrayToInt(frame20, DATA_OFFSET);

            // 提取索引8-15的8字节转long
            long   milliseconds = byteArrayToLong(frame20, DATA_OFFSET + 4); // 8

            // 直接回调，输入三个参数
            if (listener != null) {
                listener.onFrame20Received(frame20, distance, milliseconds);
            }

        } catch (Exception e) {
            String errorMsg = e.getMessage();
        }
    }

    /**
     * 查找帧头位置
     */
    private int findFrameStart(byte[] data) {
        for (int i = 0; i <= data.length - HEADER.length; i++) {
            // Reads four bytes from i onward, which the loop bound data.length - 4 keeps inside
            // the array.
            if (data[i] == HEADER[0] &&
                    data[i+1] == HEADER[1] &&
                    data[i+2] == HEADER[2] &&
                    data[i+3] == HEADER[3]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 提取20字节完整帧
     */
    private byte[] extractFrame(byte[] data, int startIndex) {
        byte[] frame = new byte[FRAME_LENGTH];
        System.arraycopy(data, startIndex, frame, 0, FRAME_LENGTH);
        return frame;
    }

    /**
     * 字节数组转16进制字符串（使用String.format）
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Gives uppercase two-digit hex per byte, separated by spaces, with the trailing space
            // trimmed; for example, {0xCC, 0x33} gives "CC 33".
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    /*** 从offset起四个字节（小端）转int*/
    private int byteArrayToInt(byte[] clientByte, int offset) {

        // Least significant byte first: bytes 10 27 00 00 give 0x2710 = 10000. The top byte
        // carries the sign, so FF FF FF FF gives -1.
        return clientByte[0+offset] & 0XFF
                |(clientByte[1+offset] & 0XFF) << 8
                |(clientByte[2+offset] & 0XFF) << 16
                |(clientByte[3+offset] & 0XFF) << 24;
    }

    /**从offset起八个字节（小端）转long*/
    private long byteArrayToLong(byte[] clientByte, int offset) {

        // Each byte is widened to long before shifting, because an int shifted by 32 or more would
        // wrap the shift count instead. Bytes E8 03 00 00 00 00 00 00 give 1000.
        return (long)(clientByte[0+offset] & 0XFF)
                |(long)(clientByte[1+offset] & 0XFF) << 8
                |(long)(clientByte[2+offset] & 0XFF) << 16
                |(long)(clientByte[3+offset] & 0XFF) << 24
                |(long)(clientByte[4+offset] & 0XFF) << 32
                |(long)(clientByte[5+offset] & 0XFF) << 40
                |(long)(clientByte[6+offset] & 0XFF) << 48
                |(long)(clientByte[7+offset] & 0XFF) << 56;
    }

    /**
     * 从缓冲区移除指定字节数
     */
    private void removeFromBuffer(int bytesToRemove) {
        // Zero or negative counts do nothing; a count at or beyond the buffered length empties the
        // buffer.
        if (bytesToRemove <= 0) return;

        byte[] currentData = buffer.toByteArray();
        if (bytesToRemove >= currentData.length) {
            buffer.reset();
            return;
        }

        buffer.reset();
        buffer.write(currentData, bytesToRemove, currentData.length - bytesToRemove);
    }

    /**
     * 清理缓冲区，防止内存无限增长
     */
    private void cleanupBuffer() {
        byte[] currentData = buffer.toByteArray();
        // Reached only when a header sits far into a large chunk with too little data after it.
        // The last 256 bytes still hold that partial frame, which is under 20 bytes long.
        if (currentData.length > 1024) { // 保持最大1KB
            int keepBytes = Math.min(256, currentData.length);
            byte[] keepData = new byte[keepBytes];
            System.arraycopy(currentData, currentData.length - keepBytes, keepData, 0, keepBytes);
            buffer.reset();
            buffer.write(keepData, 0, keepData.length);
        }
    }

    /**
     * 清空所有缓冲区
     */
    public void clear() {
        synchronized (this) {
            buffer.reset();
        }
    }

    /**
     * 获取缓冲区大小
     */
    public int getBufferSize() {
        return buffer.size();
    }
}

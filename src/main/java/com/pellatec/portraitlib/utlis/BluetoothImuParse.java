/*
 * Reassembles fixed 92-byte frames from Bluetooth chunks of any size. Each chunk is appended to a
 * byte buffer under the object's lock. The buffer is then scanned for the "fmia" header, and each
 * candidate frame is checked for the "ed" footer in its last two bytes. The listener hears either
 * a valid or an invalid frame. Consumed bytes are cut from the front of the buffer, and an
 * oversized remainder is trimmed to its tail. Listener callbacks run on the thread that called
 * addBluetoothData, while the lock is held, so a slow listener stalls every other feeder.
 */
package com.pellatec.portraitlib.utlis;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class BluetoothImuParse {
    private static final String TAG = "FullFrameExtractor";
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private FullFrameListener listener;

    // 帧结构定义
    private static final byte[] HEADER = "fmia".getBytes(StandardCharsets.UTF_8);
    private static final byte[] FOOTER = "ed".getBytes(StandardCharsets.UTF_8);
    /**
     * The header occupies bytes 0-3 and the footer bytes 90-91, so the payload lies in bytes 4-89.
     */
    private static final int FRAME_LENGTH = 92;

    public interface FullFrameListener {
        void onFullFrameReceived(byte[] frame);
        void onInvalidFrame(byte[] frame, String reason);
    }

    public BluetoothImuParse(FullFrameListener listener) {
        this.listener = listener;
    }

    // 添加蓝牙数据
    public void addBluetoothData(byte[] newData) {
        if (newData == null || newData.length == 0) return;

        synchronized (this) {
            buffer.write(newData, 0, newData.length);
            processBuffer();
        }
    }

    // 核心解析方法
    private void processBuffer() {
        byte[] currentData = buffer.toByteArray();

        // Runs only while a whole frame could fit; shorter data is kept for the next chunk.
        while (currentData.length >= FRAME_LENGTH) {
            // 查找帧头位置
            int headerIndex = findFrameStart(currentData);
            if (headerIndex == -1) {
                // 如果没有找到帧头，移除一个字节
                removeFromBuffer(1);
                currentData = buffer.toByteArray();
                continue;
            }

            // 检查是否有足够数据组成完整帧
            if (currentData.length - headerIndex < FRAME_LENGTH) {
                break; // 数据不足，等待更多数据
            }

            // 提取完整帧
            byte[] frame = extractFrame(currentData, headerIndex);

            // 验证帧的完整性
            if (validateFullFrame(frame)) {
                if (listener != null) {
                    listener.onFullFrameReceived(frame);
                }
                // 移除已处理的数据
                removeFromBuffer(headerIndex + FRAME_LENGTH);
            } else {
                if (listener != null) {
                    listener.onInvalidFrame(frame, "Frame validation failed");
                }
                // 无效帧，移除当前帧头
                removeFromBuffer(headerIndex + 1);
            }

            currentData = buffer.toByteArray();
        }

        // 清理过多的缓冲数据
        cleanupBuffer();
    }

    // 查找帧头位置
    private int findFrameStart(byte[] data) {
        for (int i = 0; i <= data.length - HEADER.length; i++) {
            if (isFrameHeader(data, i)) {
                return i;
            }
        }
        return -1;
    }

    // 检查当前位置是否为帧头
    private boolean isFrameHeader(byte[] data, int offset) {
        for (int i = 0; i < HEADER.length; i++) {
            if (data[offset + i] != HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    // 提取完整帧
    private byte[] extractFrame(byte[] data, int startIndex) {
        byte[] frame = new byte[FRAME_LENGTH];
        System.arraycopy(data, startIndex, frame, 0, FRAME_LENGTH);
        return frame;
    }

    // 验证帧完整性
    private boolean validateFullFrame(byte[] frame) {
        // 检查帧头
        for (int i = 0; i < HEADER.length; i++) {
            // Frames from processBuffer already start at a matched header, so the footer check
            // below is what can reject them.
            if (frame[i] != HEADER[i]) {
                return false;
            }
        }

        // 检查帧尾
        if( frame[FRAME_LENGTH-2]!=FOOTER[0] || frame[FRAME_LENGTH-1]!=FOOTER[1] )
            return false;

        return true;
    }

    // 移除缓冲区数据
    private void removeFromBuffer(int bytesToRemove) {
        // Zero or negative counts do nothing; a count at or beyond the buffered length empties the
        // buffer.
        if (bytesToRemove <= 0) return;

        byte[] currentData = buffer.toByteArray();
        if (bytesToRemove >= currentData.length) {
            buffer.reset();
            return;
        }

        // 创建新的缓冲区，移除已处理的数据
        buffer.reset();
        // ByteArrayOutputStream cannot drop a prefix, so the tail is copied out and written back
        // after a reset.
        buffer.write(currentData, bytesToRemove, currentData.length - bytesToRemove);
    }

    // 清理缓冲区，防止无限增长
    private void cleanupBuffer() {
        byte[] currentData = buffer.toByteArray();
        // More than 1024 bytes can remain when a header sits deep in a large chunk with too little
        // data after it. For example, 1100 bytes with the header at 1050: the last 512 bytes are
        // kept, and they start before that header.
        if (currentData.length > 1024) {
            // 保留最后几个字节，以防帧被截断
            int keepBytes = Math.min(512, currentData.length);
            byte[] keepData = new byte[keepBytes];
            System.arraycopy(currentData, currentData.length - keepBytes, keepData, 0, keepBytes);

            buffer.reset();
            buffer.write(keepData, 0, keepData.length);
        }
    }

    // 计算校验和（可选）
    private int calculateChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            // Adds each byte as unsigned 0-255 and keeps the low 16 bits of the sum; for example,
            // bytes 0xFF and 0x02 give 257.
            sum += (b & 0xFF);
        }
        return sum & 0xFFFF;
    }

    // 清空缓冲区
    public void clear() {
        synchronized (this) {
            buffer.reset();
        }
    }

    // 获取缓冲区状态
    public String getBufferStatus() {
        return "Buffer size: " + buffer.size() + " bytes";
    }
}

/*
 * decode drains the preview buffer through YuvDecoder.next with this class's magic, so framing,
 * CRC checking and resync all live in YuvDecoder.
 */
package com.pellatec.portraitlib.utlis;

/**
 * Cuts preview frames (port 8100) out of the received stream. The layout is the camera channel's
 * (see YuvDecoder), little-endian, with the preview's magic:
 * magic u32 (0x30565250, "PRV0") | seconds u32 | nanoseconds u32 | picture length u32 | index u32 |
 * CRC32 of the picture u32 (CheckoutCalculate) | exposure in ns u32 | time stamp text, 16 ASCII
 * bytes padded with 0 | picture type u8 (1 = JPEG, else raw) | picture bytes.
 * Bytes before a magic are skipped, a frame whose CRC fails is dropped, a partial frame waits in
 * the buffer for the next chunk.
 */
public class DecodeMeasure {
    private static final int MAGIC = 0x30565250;

    /**
     * The caller appends received bytes here before calling decode; a partial frame left over
     * after decode stays here for the next call.
     */
    public BufferData2 buffer = new BufferData2();
    public OnYuvDataListener yuvDataListener;

    /**
     * With no listener set, frames are still taken out of the buffer and are lost.
     */
    public void decode() {
        DataPackage dp;
        while ((dp = YuvDecoder.next(buffer, MAGIC)) != null) {
            if (yuvDataListener != null) {
                yuvDataListener.onYuvData(dp);
            }
        }
    }

    public interface OnYuvDataListener {
        void onYuvData(DataPackage data);
    }
}

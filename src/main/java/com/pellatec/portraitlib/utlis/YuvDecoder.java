/*
 * decode drains the buffer through next and passes each frame to listener; DecodeMeasure calls
 * next too, with only the magic changed. next peeks the fixed header, checks the magic, the length
 * and the picture CRC, and removes bytes only when a frame is accepted or one byte is skipped to
 * resync.
 */
package com.pellatec.portraitlib.utlis;

import java.nio.charset.StandardCharsets;

/**
 * Cuts camera frames (port 8000) out of the received stream. A frame is a 45-byte header and the
 * picture, all little-endian:
 * magic u32 (0x304D4143, "CAM0") | seconds u32 | nanoseconds u32 | picture length u32 | index u32 |
 * CRC32 of the picture u32 (CheckoutCalculate) | exposure in ns u32 | time stamp text, 16 ASCII
 * bytes padded with 0 | picture type u8 (1 = JPEG, else raw) | picture bytes.
 * Bytes before a magic are skipped, a frame whose CRC fails is dropped, a partial frame waits in
 * the buffer for the next chunk.
 */
public class YuvDecoder {
    private static final int MAGIC = 0x304D4143;
    /**
     * 7 u32 fields (28 bytes) + 16 stamp bytes + 1 type byte = 45.
     */
    private static final int HEAD_LENGTH = 45;
    private static final int STAMP_LENGTH = 16;

    public BufferData2 buffer = new BufferData2();
    public YuvDataListener listener;

    public void decode() {
        DataPackage dp;
        while ((dp = next(buffer, MAGIC)) != null) {
            if (listener != null) {
                listener.onYuvData(dp);
            }
        }
    }

    /**
     * Takes the next good frame with this magic out of the buffer, or returns null when the buffer
     * holds no complete one. DecodeMeasure reads the same layout with its own magic.
     */
    static DataPackage next(BufferData2 buffer, int magic) {
        // One header array is reused across all resync attempts.
        byte[] head = new byte[HEAD_LENGTH];
        // Loops until a frame is accepted, a partial frame has to wait, or fewer than 45 bytes
        // remain; each rejected start costs one byte.
        while (buffer.GetBufferLen() >= HEAD_LENGTH) {
            // peekData takes the length first, then the offset.
            buffer.peekData(head, HEAD_LENGTH, 0);
            // The picture length sits at offset 12 and is read as a long, so values above 2^31 - 1
            // stay positive for the fit check.
            long length = DataTypeChangeHelper.unsigned4BytesToInt(head, 12);
            // A length that can never fit the buffer means the magic was a chance match.
            if (DataTypeChangeHelper.unsigned4BytesToInt(head, 0) != magic
                    || length > buffer.GetBufferLen() + buffer.GetBufferLeaveLen() - HEAD_LENGTH) {
                buffer.Delete(1);
                continue;
            }
            // A good header with an incomplete picture removes nothing, so the next decode starts
            // from this header again.
            if (buffer.GetBufferLen() < HEAD_LENGTH + length) {
                return null;
            }
            byte[] data = new byte[(int) length];
            // The picture bytes start right after the 45-byte header.
            buffer.peekData(data, data.length, HEAD_LENGTH);
            // The stored CRC at offset 20 is checked against calculate_CRC32 over the picture
            // alone, not the header.
            long crc = DataTypeChangeHelper.unsigned4BytesToInt(head, 20);
            if (CheckoutCalculate.calculate_CRC32(data, 0, data.length) != crc) {
                // Only the magic's first byte goes, so a frame starting inside this one is found.
                buffer.Delete(1);
                continue;
            }
            // Header and picture leave the buffer together, only after the CRC passes.
            buffer.Delete(HEAD_LENGTH + data.length);
            // The stamp runs from offset 28 up to the first 0 byte or 16 bytes; e.g.
            // "12:00:00.000" followed by four zeros gives 12 characters.
            int stampLength = 0;
            while (stampLength < STAMP_LENGTH && head[28 + stampLength] != 0) {
                stampLength++;
            }
            // Fields in order: magic, seconds (offset 4), nanoseconds (8), picture length, index
            // (16), CRC, picture, exposure (24), stamp, type byte (44).
            return new DataPackage(magic,
                    DataTypeChangeHelper.unsigned4BytesToInt(head, 4),
                    DataTypeChangeHelper.unsigned4BytesToInt(head, 8),
                    data.length,
                    DataTypeChangeHelper.unsigned4BytesToInt(head, 16),
                    crc, data,
                    (int) DataTypeChangeHelper.unsigned4BytesToInt(head, 24),
                    new String(head, 28, stampLength, StandardCharsets.US_ASCII),
                    head[44]);
        }
        // Fewer than 45 bytes are left, so there is no header to test.
        return null;
    }

    public interface YuvDataListener {
        void onYuvData(DataPackage data);
    }
}

/*
 * AppendData adds received bytes to the buffer, and Decoder then takes out every complete frame,
 * checks its CRC and hands it to the listener as a DataPackage. Bytes are removed only when a
 * frame is accepted or when one byte is skipped to resync, so nothing is lost between chunks.
 */
package com.pellatec.portraitlib.utlis;

/**
 * Cuts side camera frames (port 6000) out of the received stream. The framing is RTCM 3's with the
 * length widened from 10 to 24 bits so that a JPEG fits:
 * 0xD3 | payload length, 3 bytes big-endian | payload | CRC-24Q of everything before it, 3 bytes
 * big-endian.
 * The payload is little-endian: seconds u32 | nanoseconds u32 | index u32 | JPEG bytes.
 * Bytes before a preamble are skipped, a frame whose CRC fails is dropped, a partial frame waits
 * in the buffer for the next chunk.
 */
public class SideDecode_RTCM3X {
    private static final byte PREAMBLE = (byte) 0xD3;
    private static final int HEAD_LENGTH = 4;
    private static final int CRC_LENGTH = 3;
    /**
     * Seconds, nanoseconds and index: the fixed 12-byte start of the payload, before the JPEG.
     */
    private static final int INFO_LENGTH = 12;

    private BufferData2 m_Buffer = new BufferData2();
    private OnYuvDataListener mListener = null;

    public void AppendData(byte[] data, int length) {
        m_Buffer.Append(data, length);
    }

    public void Decoder() {
        // 19 bytes is the smallest possible frame: 4 head, 12 info and 3 CRC bytes with an empty
        // picture.
        while (m_Buffer.GetBufferLen() >= HEAD_LENGTH + INFO_LENGTH + CRC_LENGTH) {
            // e.g. D3 00 10 00 gives length 4096, so frameLength = 4 + 4096 + 3 = 4103.
            int length = (m_Buffer.GetAt(1) & 0xFF) << 16 | (m_Buffer.GetAt(2) & 0xFF) << 8 | (m_Buffer.GetAt(3) & 0xFF);
            int frameLength = HEAD_LENGTH + length + CRC_LENGTH;
            // A length that can never fit the buffer means the preamble was a chance match.
            if (m_Buffer.GetAt(0) != PREAMBLE || length < INFO_LENGTH
                    || frameLength > m_Buffer.GetBufferLen() + m_Buffer.GetBufferLeaveLen()) {
                m_Buffer.Delete(1);
                continue;
            }
            // The header is good but the frame is incomplete, so decoding stops and the bytes stay
            // for the next AppendData.
            if (m_Buffer.GetBufferLen() < frameLength) {
                return;
            }
            byte[] frame = new byte[frameLength];
            // peekData takes the length first, then the offset.
            m_Buffer.peekData(frame, frameLength, 0);
            // The stored CRC is the frame's last 3 bytes, big-endian like the length.
            int crc = (frame[frameLength - 3] & 0xFF) << 16 | (frame[frameLength - 2] & 0xFF) << 8 | (frame[frameLength - 1] & 0xFF);
            // The CRC covers the preamble, the length and the payload, i.e. the first 4 + length
            // bytes.
            if (crc24q(frame, HEAD_LENGTH + length) != crc) {
                // Only the preamble goes, so a frame starting inside this one is found.
                m_Buffer.Delete(1);
                continue;
            }
            // The frame leaves the buffer only after its CRC passes.
            m_Buffer.Delete(frameLength);
            // Picture size is the payload minus the 12 info bytes; length >= 12 was checked, so it
            // is never negative.
            byte[] jpg = new byte[length - INFO_LENGTH];
            System.arraycopy(frame, HEAD_LENGTH + INFO_LENGTH, jpg, 0, jpg.length);
            // The type is the preamble read unsigned, i.e. 211; without & 0xFF the byte would give
            // -45. The frame CRC takes the place of a picture checksum.
            DataPackage dp = new DataPackage(PREAMBLE & 0xFF,
                    DataTypeChangeHelper.unsigned4BytesToInt(frame, HEAD_LENGTH),
                    DataTypeChangeHelper.unsigned4BytesToInt(frame, HEAD_LENGTH + 4),
                    jpg.length,
                    DataTypeChangeHelper.unsigned4BytesToInt(frame, HEAD_LENGTH + 8),
                    crc, jpg);
            if (mListener != null) {
                mListener.onYuvData(dp);
            }
        }
    }

    /**
     * CRC-24Q as RTCM 3 uses it: polynomial 0x1864CFB, starting value 0.
     */
    private static int crc24q(byte[] data, int length) {
        // Works MSB first: each byte enters at bits 16 to 23, then eight shifts follow; when a
        // shift sets bit 24, XOR with the polynomial also clears that bit, so crc stays within 24
        // bits.
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 16;
            for (int k = 0; k < 8; k++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc;
    }

    public void setOnYuvDataListener(OnYuvDataListener listener) {
        mListener = listener;
    }

    public interface OnYuvDataListener {
        void onYuvData(DataPackage dp);
    }
}

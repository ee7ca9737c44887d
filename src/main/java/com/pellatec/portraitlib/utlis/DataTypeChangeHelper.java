/*
 * Conversion helper that the frame decoders use to read little-endian u32 header fields.
 */
package com.pellatec.portraitlib.utlis;

public class DataTypeChangeHelper {

    /**
     * Reads 4 bytes from offset as a little-endian unsigned int, e.g. FF FF FF FF gives 4294967295.
     */
    public static long unsigned4BytesToInt(byte[] buf, int offset) {
        // Masking each byte with 0xFFL widens it unsigned into a long, so a byte of 0x80 or more
        // never sign-extends into the high bits.
        return (buf[offset] & 0xFFL)
                | (buf[offset + 1] & 0xFFL) << 8
                | (buf[offset + 2] & 0xFFL) << 16
                | (buf[offset + 3] & 0xFFL) << 24;
    }
}

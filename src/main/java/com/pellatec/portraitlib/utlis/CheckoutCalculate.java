/*
 * Checksum helpers over a byte range of a buffer, each taking an array, a start offset and a
 * length. They provide a 32-bit CRC computed bit by bit with the reflected polynomial 0xEDB88320,
 * an 8-bit CRC driven by a 256-entry lookup table, and an 8-bit rotate-and-xor sum.
 */
package com.pellatec.portraitlib.utlis;

public class CheckoutCalculate {


    public static long calculate_CRC32(byte[] pSource, int offset, int length)

    {
        // The register starts at 0 and the result gets no final inversion, so an empty range
        // returns 0.
        long crc =0;
        int pBuffer = offset;
        int nLength = length;
        int nEnd = offset + length;

        while (nLength-- != 0) {
            if (pBuffer < nEnd) {
                try {
                    // The byte is sign-extended before the xor, but the 0xff mask keeps only its
                    // low eight bits as input to CRC32Value. The shifted register is masked to 24
                    // bits, so the result stays within 32 bits.
                    crc = (crc >> 8 & 0x00FFFFFF) ^ CRC32Value((int) (crc ^ pSource[pBuffer++])&0xff);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return crc;
    }

    private static long CRC32Value(int nData)
    {
        long ch = nData;
        // Runs the eight shift steps for one byte value, xoring in the polynomial whenever the bit
        // shifted out is 1; for example, input 0 stays 0.
        for (int i = 8; i > 0; --i) {
            boolean b = (ch & 1) == 1;
            ch >>= 1;
            if (b)
                ch = (ch ^ 0xEDB88320L);
        }
        return ch;
    }

    static private byte ROT_LEFT(byte x) {
        int y = x;
        if (y < 0) y += 256;
        // Rotates the 8 bits left by two, so 0x81 becomes 0x06. Adding 256 first makes negative
        // bytes act as 129-255, so the right shift brings in their top bits.
        return (byte) ((y << 2) | (y >>> 6));
    }
    private static byte[] crc8table = new byte[]
            {
                    0, -111, -29, 114, 7, -106, -28, 117,
                    14, -97, -19, 124, 9, -104, -22, 123,
                    28, -115, -1, 110, 27, -118, -8, 105,
                    18, -125, -15, 96, 21, -124, -10, 103,
                    56, -87, -37, 74, 63, -82, -36, 77,
                    54, -89, -43, 68, 49, -96, -46, 67,
                    36, -75, -57, 86, 35, -78, -64, 81,
                    42, -69, -55, 88, 45, -68, -50, 95,
                    112, -31, -109, 2, 119, -26, -108, 5,
                    126, -17, -99, 12, 121, -24, -102, 11,
                    108, -3, -113, 30, 107, -6, -120, 25,
                    98, -13, -127, 16, 101, -12, -122, 23,
                    72, -39, -85, 58, 79, -34, -84, 61,
                    70, -41, -91, 52, 65, -48, -94, 51,
                    84, -59, -73, 38, 83, -62, -80, 33,
                    90, -53, -71, 40, 93, -52, -66, 47,
                    -32, 113, 3, -110, -25, 118, 4, -107,
                    -18, 127, 13, -100, -23, 120, 10, -101,
                    -4, 109, 31, -114, -5, 106, 24, -119,
                    -14, 99, 17, -128, -11, 100, 22, -121,
                    -40, 73, 59, -86, -33, 78, 60, -83,
                    -42, 71, 53, -92, -47, 64, 50, -93,
                    -60, 85, 39, -74, -61, 82, 32, -79,
                    -54, 91, 41, -72, -51, 92, 46, -65,
                    -112, 1, 115, -30, -105, 6, 116, -27,
                    -98, 15, 125, -20, -103, 8, 122, -21,
                    -116, 29, 111, -2, -117, 26, 104, -7,
                    -126, 19, 97, -16, -123, 20, 102, -9,
                    -88, 57, 75, -38, -81, 62, 76, -35,
                    -90, 55, 69, -44, -95, 48, 66, -45,
                    -76, 37, 87, -58, -77, 34, 80, -63,
                    -70, 43, 89, -56, -67, 44, 94, -49
            };

    public static byte cmd_crc8(byte[] pBuffer, int nPos, int nLength) {
        // Starts from 0xFF and replaces the register with the table entry indexed by register xor
        // input byte. No final xor is applied, so an empty range returns 0xFF, which is -1 as a
        // byte.
        byte crc = (byte) 0xFF;
        byte bRet;
        int pTemp = nPos;

        while (nPos < pTemp + nLength) {
            bRet = (byte) (crc ^ pBuffer[nPos]);
            nPos++;
            int index = bRet & 0x00FF;
            crc = crc8table[index];
        }

        return (crc);
    }

    public static byte cmd_sum_bit8(byte[] pBuffer, int nPos, int nLength) {
        byte bRet;
        byte bCheckSum;

        bCheckSum = 0;

        // Each byte is xored with the running sum rotated left by two, and the result is rotated
        // once more before returning; an empty range returns 0.
        while (nLength > 0) {
            nLength--;
            bRet = ROT_LEFT(bCheckSum);
            bCheckSum = (byte) (pBuffer[nPos] ^ bRet);
            nPos++;
        }
        return ROT_LEFT(bCheckSum);
    }
}

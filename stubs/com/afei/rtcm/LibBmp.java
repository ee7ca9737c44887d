/*
 * Stand-in for the native JPEG library com.afei.rtcm.LibBmp (not served by any registry): decodes
 * with javax.imageio instead of native code, with the same entry points the project calls.
 */
package com.afei.rtcm;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class LibBmp {
    private static final LibBmp INSTANCE = new LibBmp();

    public static LibBmp getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes length bytes of JPEG at offset into bgr as rows of B, G, R triplets, the image's own
     * width a row. Returns the bytes written, -1 when the JPEG can't be decoded, -2 when bgr is
     * smaller than width * height * 3 or than the decoded image.
     */
    public int JpgToBGR888(byte[] jpg, int offset, int length, int width, int height, byte[] bgr) {
        if (bgr == null || width <= 0 || height <= 0 || bgr.length < width * height * 3) {
            return -2;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(jpg, offset, length));
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        if (image == null) {
            return -1;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        if (bgr.length < w * h * 3) {
            return -2;
        }
        int[] row = new int[w];
        int p = 0;
        for (int y = 0; y < h; y++) {
            image.getRGB(0, y, w, 1, row, 0, w);
            for (int rgb : row) {
                bgr[p++] = (byte) rgb;
                bgr[p++] = (byte) (rgb >> 8);
                bgr[p++] = (byte) (rgb >> 16);
            }
        }
        return p;
    }
}

/*
 * A single shared parser turns the semicolon-separated image list into PixelInfo objects. It keeps
 * no state between calls.
 */
package com.pellatec.portraitlib.utlis;

import com.pellatec.portraitlib.info.PixelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the image list of a solve result: the images that see the same point, each with the
 * pixel of that point on it, as the engine reports them:
 * "name,x,y;name,x,y;..." (image name, then the pixel's column and row as decimal numbers; blanks
 * around the parts and an empty entry, e.g. after a last ';', are ignored).
 */
public class PortraitParser {
    private static final PortraitParser INSTANCE = new PortraitParser();

    private PortraitParser() {
    }

    public static PortraitParser getInstance() {
        return INSTANCE;
    }

    /**
     * Returns one PixelInfo per entry in the text's order; null for null or blank text, and an
     * empty list when any entry is not a name and two numbers.
     */
    public List<PixelInfo> parserPixelXY(String imageList) {
        if (imageList == null || imageList.trim().isEmpty()) {
            return null;
        }
        List<PixelInfo> list = new ArrayList<>();
        // split drops trailing empty strings, and blank entries in the middle are skipped below;
        // e.g. "a,1,2;;b,3,4;" gives two PixelInfo objects.
        for (String entry : imageList.split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            String[] parts = entry.split(",");
            // Exactly three comma parts are needed, so one bad entry rejects the whole list; e.g.
            // "a,1;b,2,3" returns an empty list, not one item.
            if (parts.length != 3 || parts[0].trim().isEmpty()) {
                // Returning an empty list rather than null lets callers tell malformed text apart
                // from absent text.
                return new ArrayList<>();
            }
            PixelInfo pixelInfo = new PixelInfo();
            pixelInfo.setBitmapName(parts[0].trim());
            try {
                // Float.parseFloat also accepts forms such as "1e3" or "NaN", and these pass as
                // coordinates.
                pixelInfo.setX(Float.parseFloat(parts[1].trim()));
                pixelInfo.setY(Float.parseFloat(parts[2].trim()));
            } catch (NumberFormatException e) {
                return new ArrayList<>();
            }
            list.add(pixelInfo);
        }
        return list;
    }
}

package com.pellatec.portraitlib.utlis;

import com.pellatec.portraitlib.info.PixelInfo;

import java.util.List;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class PortraitParser {
    public static PortraitParser getInstance() {
        return new PortraitParser();
    }

    public List<PixelInfo> parserPixelXY(String imageList) {
        return null;
    }
}

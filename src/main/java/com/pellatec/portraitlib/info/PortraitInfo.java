/*
 * Holds the engine's image list as raw text; nothing here parses or checks it, so any string, null
 * included, is kept as given.
 */
package com.pellatec.portraitlib.info;

/**
 * Solve result of one image: the list of images (with their pixels) that see the same point, as
 * the engine reports it; PortraitParser reads it.
 */
public class PortraitInfo {
    private String imageList;

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}

/*
 * Mutable record tying an image name to its solve flag, its PortraitInfo and the pixel marked on
 * it; setters keep the given references, so later changes to those objects show through the
 * getters.
 */
package com.pellatec.portraitlib.info;

/**
 * Solve state of one image: its name, whether it is solved, its portrait info and the pixel
 * currently marked on it.
 */
public class SolveImageInfo {
    private String name;
    /**
     * False until setSolve(true) is called.
     */
    private boolean solve;
    private PortraitInfo portraitInfo;
    /**
     * Null until a pixel is set.
     */
    private PixelInfo currentPixelInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSolve() {
        return solve;
    }

    public void setSolve(boolean solve) {
        this.solve = solve;
    }

    public PortraitInfo getPortraitInfo() {
        return portraitInfo;
    }

    public void setPortraitInfo(PortraitInfo portraitInfo) {
        this.portraitInfo = portraitInfo;
    }

    public PixelInfo getCurrentPixelInfo() {
        return currentPixelInfo;
    }

    public void setCurrentPixelInfo(PixelInfo currentPixelInfo) {
        this.currentPixelInfo = currentPixelInfo;
    }
}

/*
 * Plain mutable record of a float pixel position and two names, set without checks; an unset name
 * stays null and prints as null.
 */
package com.pellatec.portraitlib.info;

/**
 * A pixel on a named bitmap, optionally carrying the name of the point marked there.
 */
public class PixelInfo {
    private float x;
    private float y;
    private String bitmapName;
    private String pointName;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getBitmapName() {
        return bitmapName;
    }

    public void setBitmapName(String bitmapName) {
        this.bitmapName = bitmapName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    @Override
    public String toString() {
        // Prints the bitmap name first, then x, y and the point name, e.g. PixelInfo{a, x=1.5,
        // y=2.0, point=null}.
        return "PixelInfo{" + bitmapName + ", x=" + x + ", y=" + y + ", point=" + pointName + "}";
    }
}

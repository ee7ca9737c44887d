/*
 * Another wrapper over native routines of the Theia22 library, held as a lazily created singleton.
 * All methods except getInstance and the private constructor are native, and the static block
 * loads the library when the class is initialized. It shares that library with LibARCore and
 * LibTheia, and some native names such as imuAppend, version and setLogFile appear in more than
 * one of these wrappers.
 */
package com.quavera.theia;

/**
 * @brief libTheia22.so中另一组方法的JNI调用封装
 */

public class LibISCore {

    public native boolean setBaseImage(String fileName);

    public native String positionCompute(float[] BLH, String apiCode);

    public native void setCameraInfo(String cameraFile, String distortApiCode, float scale);

    public native boolean init3(double[] origin, double[] xAxis, double[] yAxis, double[] zAxis);

    public native void imuAppend(byte[] datas, int nLen);

    public native String imageAppendByTime(int rows, int cols, int channel, byte[] buffer, float exposure, String time);

    public native String imageAppendByID(int width, int height, int channel, byte[] buffer, float latitude, String id, int frameID);

    public native String dataAnalyze();

    public native void exit();

    public native boolean recordStart(String outputPath);

    public native boolean recordStart2(String outputPath, boolean isForecast);

    public native boolean recordStop(boolean bSave);

    public native boolean recordCapture(byte[] image, byte[] info);

    public native boolean recordRunning();

    public native String trackProcessStatus();

    public native byte[] recordGetCloud();

    public native byte[] getLoadedCloud();

    public native String version();

    public native boolean remapPoint3DToImage(float[] xyz, double[] rmatrix, String imageID, int frameID);

    public native boolean epipolarCompute(float[] mainControlPoint, float[] assistControlPoint, String imageID);

    public native boolean loadProjectData(String s);

    public native void setLogFile(String file);

    public static LibISCore getInstance() {
        // Same double-checked locking as LibARCore.getInstance; the volatile field makes the
        // unlocked first check sound.
        if (instance == null) {
            synchronized (LibISCore.class) {
                if (instance == null) {
                    instance = new LibISCore();
                }
            }
        }
        return instance;
    }

    static {
        // Repeat System.loadLibrary calls with the same library name are ignored, so the library
        // is not loaded a second time when another wrapper class has already loaded it.
        System.loadLibrary("Theia22");
    }

    private static volatile LibISCore instance;

    private LibISCore() {

    }

}

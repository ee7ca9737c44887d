/*
 * A third wrapper over native routines of the Theia22 library, exposed as a lazily created
 * singleton. Apart from getInstance and the private constructor, every method is native, so the
 * library sets their argument rules and call order. The static block loads the library when the
 * class is initialized, and getInstance hands every caller the same object.
 */
package com.quavera.theia;

/**
 * @brief   libTheia22.so动态库的调用封装
 * @details 利用JNI原生接口调用libTheia22.so当中的方法。
 */

public class LibTheia {

    public static LibTheia getInstance() {
        // Creates the instance on the first call while holding the class lock; later calls return
        // that same object without creating another.
        if (instance == null) {
            synchronized (LibTheia.class) {
                if (instance == null) {
                    instance = new LibTheia();
                }
            }
        }
        return instance;
    }

    private static LibTheia instance;

    private LibTheia() {

    }

    public native boolean setBaseImage(String fileName);

    public native String positionCompute(float[] BLH, String apiCode);

    public native void setCameraInfo(String cameraFile, String distortApiCode, float scale);

    public native boolean init2(double[] angles, double[] wh, double[] gnss, double[] k, double[] r, double[] t, double[] h);

    public native void imuAppend(byte[] datas, int nLen);

    public native String imageAppend(int rows, int cols, int channel, byte[] datas, float exposure, String time);

    public native String imageAppendByID(int width, int height, int channel, byte[] datas, float azimuth, String path, int imagId);

    public native void playBack(String path); //回放

    public native void exit();

    public native boolean recordStart(String path);

    public native boolean recordStop(boolean flag);

    public native boolean recordRunning();

    public native boolean caliRunning();

    public native String version();

    public native byte[] getLoadedCloud();

    public native boolean epipolarCompute(float[] mainControlPoint, float[] assistControlPoint, String imageID);

    public native boolean loadProjectData(String projectPath);

    public native void caliStart(int yawLayerCol, int pitchLayerCol, int manualIndex);

    public native int caliCapture();

    public native void caliStop();

    public native void caliResult(double[] params1, double[] params2, double[] params3, double[] params4);

    public native void setLogFile(String fileName);

    public native void caliResult3(double[] params);

    public native byte[] recordGetCloud();

    public native boolean init3(double[] angles, double[] wh, double[] model, double[] install);

    static {
        // Loads the shared library when the class is initialized. If LibARCore or LibISCore has
        // already loaded it, the library is not loaded again, because repeat System.loadLibrary
        // calls with the same name are ignored.
        System.loadLibrary("Theia22");
    }

}

/*
 * Exposes native routines of the Theia22 library through one shared Java object. The static block
 * loads the library when the class is initialized, and getInstance lazily creates the single
 * instance that callers use to reach the native methods. Apart from getInstance, startCali and the
 * private constructor, every method is native, so argument checking and any required call order
 * are set by the library rather than here. startCali only forwards its flag to the private
 * caliStart4WithOption.
 */
package com.quavera.theia;

/**
 * @brief   libTheia22.so动态库的调用封装
 * @details 利用JNI原生接口调用libTheia22.so当中的方法。
 */

public class LibARCore {

    /**
     * @return LibARCore实例
     */
    public static LibARCore getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each building an instance. This relies on the volatile field, so a thread never sees a
        // partly constructed object.
        if (instance == null) {
            synchronized (LibARCore.class) {
                if (instance == null) {
                    instance = new LibARCore();
                }
            }
        }
        return instance;
    }

    /**
     * 以指定选项开始标定
     *
     * @param record 传给caliStart4WithOption的选项
     */
    public void startCali(final boolean record) {
        // The only way callers can reach the private native caliStart4WithOption; the flag is
        // passed unchanged.
        caliStart4WithOption(record);
    }

    public native String caliUpdate(int width, int height, int stride, byte[] points);

    public native String caliCompute();

    public native String caliComputePartly();

    public native void caliResult(double[] datas);

    public native boolean caliDecResult(double[] datas);

    private native void caliStart4WithOption(boolean record);

    public native void caliStart2(int pitchLayerCol, int pitchRowNum, int pitchLayerNum, char chPitchDirA, char chPitchDirB);

    public native void caliStart4();

    public native void caliStop();

    public native int caliCapture();

    public native int caliCapture2(float pitch, float yaw);

    public native void caliSetThreshold(float thresholds[]);

    public native void caliAddSample(float x, float y);

    public native void setLogFile(String filePath);

    public native void caliLaserLeverArm(float X, float Y, float Z);

    public native void caliLaserUpdate(double distance, char hasPoint);

    public native void caliLaserUpdateMask(double distance, char hasPoint, int x, int y, int width, int height);

    public native void caliGetAccuracy(float scopeX[], float scopeY[]);

    public native void caliResult21(double[] datas);

    public native void caliStart(int pitchLayerCol, int pitchRowNum, int pitchLayerNum, char chPitchDirA);

    public native void caliStart3(int yawLayerCol, int yawRowNum, int yawLayerNum, int pitchLayerCol, int pitchRowNum, char chYawPitchDir);

    public native float[] caliLaserPos();

    public native void imuAppend(byte[] datas, int nLen);

    public native String posRemap(double[] datas, boolean bL, String api);

    public native float[] posRemapGroup(double[] datas, int times, String api);

    public native String posSyncRemap(double[] datas, boolean bL, String api, int method);

    public native String laserMeasure(double dis, String api);

    public native String laserMeasure2(double dis, float sigma[], String api);

    public native String version();

    public native boolean init18(double[] datas, double[] datas1, double[] datas2, double[] datas3);

    public native boolean init2(double[] datas, double[] datas1, double[] datas2, double[] datas3);

    public native boolean init21(double[] lines, double[] wh, double[] camK, double[] camDistort);

    public native boolean laserParaMergeIn(double[] datas, double[] datas1);

    public native String requestCameraPose();

    static {
        // Runs once at class initialization, before any native method here can be bound; if the
        // library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("Theia22");
    }

    /**
     * Volatile so that the write made inside the lock is visible to threads that read the field
     * without taking it.
     */
    private static volatile LibARCore instance;

    private LibARCore() {

    }

}

/*
 * Wraps a native camera parameter record: image width and height as ints, plus focal length,
 * principal point, distortion coefficients and initial install angles and translations as double
 * arrays. Each accessor is a single ARCameraCalculationJNI call on the record's handle. The ARCore
 * constructor takes an instance and passes its handle on to native code.
 */
package com.pellatec.ar_camera_calculate;

public class CameraParameter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CameraParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CameraParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the handle is zeroed afterwards, so an
   * explicit delete followed by finalize frees the record only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_CameraParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setImageWidth_(int value) {
    ARCameraCalculationJNI.CameraParameter_imageWidth__set(swigCPtr, this, value);
  }

  public int getImageWidth_() {
    return ARCameraCalculationJNI.CameraParameter_imageWidth__get(swigCPtr, this);
  }

  public void setImageHeight_(int value) {
    ARCameraCalculationJNI.CameraParameter_imageHeight__set(swigCPtr, this, value);
  }

  public int getImageHeight_() {
    return ARCameraCalculationJNI.CameraParameter_imageHeight__get(swigCPtr, this);
  }

  public void setFocalLength_(double[] value) {
    // Arrays cross JNI as Java double[] rather than as handles, and no length check is made here,
    // so whatever lengths are accepted is decided by the native call.
    ARCameraCalculationJNI.CameraParameter_focalLength__set(swigCPtr, this, value);
  }

  public double[] getFocalLength_() {
    return ARCameraCalculationJNI.CameraParameter_focalLength__get(swigCPtr, this);
  }

  public void setPrincipalPoint_(double[] value) {
    ARCameraCalculationJNI.CameraParameter_principalPoint__set(swigCPtr, this, value);
  }

  public double[] getPrincipalPoint_() {
    return ARCameraCalculationJNI.CameraParameter_principalPoint__get(swigCPtr, this);
  }

  public void setDistCoeffs_(double[] value) {
    ARCameraCalculationJNI.CameraParameter_distCoeffs__set(swigCPtr, this, value);
  }

  public double[] getDistCoeffs_() {
    return ARCameraCalculationJNI.CameraParameter_distCoeffs__get(swigCPtr, this);
  }

  public void setInitInstallAngles_(double[] value) {
    ARCameraCalculationJNI.CameraParameter_initInstallAngles__set(swigCPtr, this, value);
  }

  public double[] getInitInstallAngles_() {
    return ARCameraCalculationJNI.CameraParameter_initInstallAngles__get(swigCPtr, this);
  }

  public void setInitInstallTranslations_(double[] value) {
    ARCameraCalculationJNI.CameraParameter_initInstallTranslations__set(swigCPtr, this, value);
  }

  public double[] getInitInstallTranslations_() {
    return ARCameraCalculationJNI.CameraParameter_initInstallTranslations__get(swigCPtr, this);
  }

  /**
   * Creates a fresh native record that this wrapper owns, so delete or finalize frees it.
   */
  public CameraParameter() {
    this(ARCameraCalculationJNI.new_CameraParameter(), true);
  }

}

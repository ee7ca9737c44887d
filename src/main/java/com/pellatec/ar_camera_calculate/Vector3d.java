/*
 * Wraps a native three-component value whose x, y and z are each read or written by one
 * ARCameraCalculationJNI call. ARPointsInfo setters and ARCore.addTargetStakeoutInputPoints take
 * it by handle.
 */
package com.pellatec.ar_camera_calculate;

public class Vector3d {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, as for views returned by ARPointsInfo getters, delete only drops the
   * handle and leaves the native value alone.
   */
  protected Vector3d(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Vector3d obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a second call, such as finalize after an
   * explicit delete, frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_Vector3d(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX_(double value) {
    ARCameraCalculationJNI.Vector3d_x__set(swigCPtr, this, value);
  }

  public double getX_() {
    return ARCameraCalculationJNI.Vector3d_x__get(swigCPtr, this);
  }

  public void setY_(double value) {
    ARCameraCalculationJNI.Vector3d_y__set(swigCPtr, this, value);
  }

  public double getY_() {
    return ARCameraCalculationJNI.Vector3d_y__get(swigCPtr, this);
  }

  public void setZ_(double value) {
    ARCameraCalculationJNI.Vector3d_z__set(swigCPtr, this, value);
  }

  public double getZ_() {
    return ARCameraCalculationJNI.Vector3d_z__get(swigCPtr, this);
  }

  /**
   * The no-argument constructor owns its new native value, so delete or finalize frees it.
   */
  public Vector3d() {
    this(ARCameraCalculationJNI.new_Vector3d(), true);
  }

}

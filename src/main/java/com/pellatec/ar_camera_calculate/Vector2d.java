/*
 * Wraps a native two-component value whose x and y are each read or written by one
 * ARCameraCalculationJNI call. Other wrappers pass it by handle.
 */
package com.pellatec.ar_camera_calculate;

public class Vector2d {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, as for views returned by ARSolInfo.getReferencePos_, delete only drops
   * the handle and leaves the native value alone.
   */
  protected Vector2d(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Vector2d obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_Vector2d(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX_(double value) {
    ARCameraCalculationJNI.Vector2d_x__set(swigCPtr, this, value);
  }

  public double getX_() {
    return ARCameraCalculationJNI.Vector2d_x__get(swigCPtr, this);
  }

  public void setY_(double value) {
    ARCameraCalculationJNI.Vector2d_y__set(swigCPtr, this, value);
  }

  public double getY_() {
    return ARCameraCalculationJNI.Vector2d_y__get(swigCPtr, this);
  }

  /**
   * The no-argument constructor owns its new native value, so delete or finalize frees it.
   */
  public Vector2d() {
    this(ARCameraCalculationJNI.new_Vector2d(), true);
  }

}

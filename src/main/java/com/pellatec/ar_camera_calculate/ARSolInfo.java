/*
 * Wraps a native record with a 2D reference position, a collection of 2D object positions and an
 * out-of-image collection, each accessed by one ARCameraCalculationJNI call on the handle.
 * ARCore.Process takes an instance as its inSolInfo argument. The position getter returns a
 * non-owning view, and the collection getters return opaque handle holders.
 */
package com.pellatec.ar_camera_calculate;

public class ARSolInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ARSolInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ARSolInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_ARSolInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setReferencePos_(Vector2d value) {
    ARCameraCalculationJNI.ARSolInfo_referencePos__set(swigCPtr, this, Vector2d.getCPtr(value), value);
  }

  public Vector2d getReferencePos_() {
    // Null on a zero handle. Otherwise this is a view that delete will not free.
    long cPtr = ARCameraCalculationJNI.ARSolInfo_referencePos__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Vector2d(cPtr, false);
  }

  public void setIsOutOfImage_(SWIGTYPE_p_std__vectorT_int_t value) {
    ARCameraCalculationJNI.ARSolInfo_isOutOfImage__set(swigCPtr, this, SWIGTYPE_p_std__vectorT_int_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__vectorT_int_t getIsOutOfImage_() {
    // Unlike the other getters there is no zero check, so even a zero handle gives a non-null
    // holder. The true flag is accepted but ignored by that holder's constructor, which has no
    // delete.
    return new SWIGTYPE_p_std__vectorT_int_t(ARCameraCalculationJNI.ARSolInfo_isOutOfImage__get(swigCPtr, this), true);
  }

  public void setObjectPos_(SWIGTYPE_p_std__vectorT_Unis__Vector2d_t value) {
    ARCameraCalculationJNI.ARSolInfo_objectPos__set(swigCPtr, this, SWIGTYPE_p_std__vectorT_Unis__Vector2d_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__vectorT_Unis__Vector2d_t getObjectPos_() {
    long cPtr = ARCameraCalculationJNI.ARSolInfo_objectPos__get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_Unis__Vector2d_t(cPtr, false);
  }

  public ARSolInfo() {
    this(ARCameraCalculationJNI.new_ARSolInfo(), true);
  }

}

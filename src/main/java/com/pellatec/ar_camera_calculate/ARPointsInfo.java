/*
 * Wraps a native record made of a reference position, a collection of object positions, an antenna
 * position and attitude, and a pole length. Each field is read or written by one
 * ARCameraCalculationJNI call on the record's handle. Vector3d setters pass the argument's handle
 * together with the argument itself. Getters return wrappers that view native memory without
 * owning it. ARCore.Process takes an instance as its inputPoints argument.
 */
package com.pellatec.ar_camera_calculate;

public class ARPointsInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ARPointsInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ARPointsInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Same release rule as the other owning wrappers: ownership is cleared first and the handle is
   * always zeroed, so a repeat call is harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_ARPointsInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setReferencePos_(Vector3d value) {
    ARCameraCalculationJNI.ARPointsInfo_referencePos__set(swigCPtr, this, Vector3d.getCPtr(value), value);
  }

  public Vector3d getReferencePos_() {
    // A zero handle yields null. Otherwise the wrapper is created with ownership false, so
    // deleting or finalizing it never frees the field's memory.
    long cPtr = ARCameraCalculationJNI.ARPointsInfo_referencePos__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Vector3d(cPtr, false);
  }

  public void setObjectPos_(SWIGTYPE_p_std__vectorT_Unis__Vector3d_t value) {
    // Only the raw handle is passed, and a null argument becomes a zero handle through getCPtr.
    ARCameraCalculationJNI.ARPointsInfo_objectPos__set(swigCPtr, this, SWIGTYPE_p_std__vectorT_Unis__Vector3d_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__vectorT_Unis__Vector3d_t getObjectPos_() {
    long cPtr = ARCameraCalculationJNI.ARPointsInfo_objectPos__get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_Unis__Vector3d_t(cPtr, false);
  }

  public void setAntennaPos_(Vector3d value) {
    ARCameraCalculationJNI.ARPointsInfo_antennaPos__set(swigCPtr, this, Vector3d.getCPtr(value), value);
  }

  public Vector3d getAntennaPos_() {
    long cPtr = ARCameraCalculationJNI.ARPointsInfo_antennaPos__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Vector3d(cPtr, false);
  }

  public void setAntennaAtt_(Vector3d value) {
    ARCameraCalculationJNI.ARPointsInfo_antennaAtt__set(swigCPtr, this, Vector3d.getCPtr(value), value);
  }

  public Vector3d getAntennaAtt_() {
    long cPtr = ARCameraCalculationJNI.ARPointsInfo_antennaAtt__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Vector3d(cPtr, false);
  }

  /**
   * Primitive fields cross JNI by value, so no handle or null check is involved.
   */
  public void setPoleLength_(double value) {
    ARCameraCalculationJNI.ARPointsInfo_poleLength__set(swigCPtr, this, value);
  }

  public double getPoleLength_() {
    return ARCameraCalculationJNI.ARPointsInfo_poleLength__get(swigCPtr, this);
  }

  public ARPointsInfo() {
    this(ARCameraCalculationJNI.new_ARPointsInfo(), true);
  }

}

/*
 * Holds a long handle to a native calculation object and forwards every public method to
 * ARCameraCalculationJNI, passing the handle, this wrapper and the handles of any wrapper
 * arguments. Passing the Java objects next to their handles keeps them reachable during the native
 * call, so finalize cannot release them mid-call. The constructor builds the native object from a
 * CameraParameter, and Init, addTargetStakeoutInputPoints, Process and the two result getters then
 * act on that same instance until delete clears the handle.
 */
package com.pellatec.ar_camera_calculate;

import java.util.ArrayList;

public class ARCore {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ARCore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ARCore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Can run more than once: ownership is cleared before the native free and the handle is zeroed,
   * so a later call, including the one from finalize, does nothing. A non-owning wrapper only
   * drops its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ARCameraCalculationJNI.delete_ARCore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ARCore(CameraParameter paras) {
    this(ARCameraCalculationJNI.new_ARCore(CameraParameter.getCPtr(paras), paras), true);
  }

  /**
   * inputImgPoints crosses as a plain Java list rather than a handle, and the returned list comes
   * straight from the native call.
   */
  public ArrayList<Vector2d> Process(ARPointsInfo inputPoints, ARSolInfo inSolInfo, ArrayList<Vector3d> inputImgPoints) {
    return ARCameraCalculationJNI.ARCore_Process(swigCPtr, this, ARPointsInfo.getCPtr(inputPoints), inputPoints, ARSolInfo.getCPtr(inSolInfo), inSolInfo, inputImgPoints);
  }

  public boolean Init(String engine, String camParaPath, String imuRealignMatrixStoragePath, String globalPath, boolean isNewInstall) {
    return ARCameraCalculationJNI.ARCore_Init(swigCPtr, this, engine, camParaPath, imuRealignMatrixStoragePath, globalPath, isNewInstall);
  }

  public boolean addTargetStakeoutInputPoints(Vector3d targetStakeoutInputPoint) {
    return ARCameraCalculationJNI.ARCore_addTargetStakeoutInputPoints(swigCPtr, this, Vector3d.getCPtr(targetStakeoutInputPoint), targetStakeoutInputPoint);
  }

  public boolean getResultTargetStakeoutPoint(int index, Vector2d resultPoint) {
    return ARCameraCalculationJNI.ARCore_getResultTargetStakeoutPoint(swigCPtr, this, index, Vector2d.getCPtr(resultPoint), resultPoint);
  }

  public int getResultTargetStakeoutPointSize() {
    return ARCameraCalculationJNI.ARCore_getResultTargetStakeoutPointSize(swigCPtr, this);
  }

}

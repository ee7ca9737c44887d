/*
 * Opaque holder for a native pointer, passed to ARCameraCalculationJNI only through getCPtr.
 */
package com.pellatec.ar_camera_calculate;

public class SWIGTYPE_p_std__vectorT_int_t {
  private transient long swigCPtr;

  /**
   * The boolean is ignored and nothing is freed, so this holder never owns native memory.
   */
  protected SWIGTYPE_p_std__vectorT_int_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_int_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_int_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

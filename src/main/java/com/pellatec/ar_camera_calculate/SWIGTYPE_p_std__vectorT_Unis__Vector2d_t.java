/*
 * Opaque holder for a native pointer with no accessors, passed to ARCameraCalculationJNI only
 * through getCPtr.
 */
package com.pellatec.ar_camera_calculate;

public class SWIGTYPE_p_std__vectorT_Unis__Vector2d_t {
  private transient long swigCPtr;

  /**
   * The boolean is ignored and the class has no delete, so a holder never frees native memory.
   */
  protected SWIGTYPE_p_std__vectorT_Unis__Vector2d_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_Unis__Vector2d_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_Unis__Vector2d_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

/*
 * Navigation status codes whose numeric values come from a shared counter, giving 0 to 3 in
 * declaration order. swigToEnum maps an int back to a constant.
 */
package com.pellatec.portraitlib.utlis;

/** 状态
 * STATUS_TYPE_NO_INIT  =  未初始化
 * STATUS_TYPE_INIT_READY = 组合导航收敛
 * STATUS_TYPE_FIX_SUCCESS =组合导航固定
 * STATUS_TYPE_FIX_NO_USE =组合导航丢失*/
public enum InssStatus {
  STATUS_TYPE_NO_INIT, STATUS_TYPE_INIT_READY, STATUS_TYPE_FIX_SUCCESS, STATUS_TYPE_FIX_NO_USE;

  private final int swigValue;

  public static InssStatus swigToEnum(int swigValue) {
    InssStatus[] swigValues = InssStatus.class.getEnumConstants();
    // Fast path: the value equals the array index. Otherwise a linear scan runs, and an unknown
    // value such as 7 falls back to STATUS_TYPE_NO_INIT.
    if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue))
      return swigValues[swigValue];
    for (InssStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    return STATUS_TYPE_NO_INIT;
  }

  @SuppressWarnings("unused")
  public int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  InssStatus() {
    // Runs once per constant during class initialization, so each constant takes the next counter
    // value.
    this.swigValue = SwigNext.next++;
  }

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }

  InssStatus(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past an explicit value so later no-argument constants continue from it.
    SwigNext.next = swigValue + 1;
  }
}

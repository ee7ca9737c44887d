/*
 * Enumerates five status codes, START through END, numbered 0 to 4 by the no-argument constructor,
 * with conversion between constant and code in both directions.
 */
package com.velviro.gnss.sdk;

public enum CHC_SWITCH_OPERATING_MODE_STATUS {
  SWITCH_OPERATING_MODE_STATUS_START,
  SWITCH_OPERATING_MODE_STATUS_DOING,
  SWITCH_OPERATING_MODE_STATUS_SUCCESS,
  SWITCH_OPERATING_MODE_STATUS_FAILURE,
  SWITCH_OPERATING_MODE_STATUS_END;

  public final int swigValue() {
    return swigValue;
  }

  public static CHC_SWITCH_OPERATING_MODE_STATUS swigToEnum(int swigValue) {
    CHC_SWITCH_OPERATING_MODE_STATUS[] swigValues = CHC_SWITCH_OPERATING_MODE_STATUS.class.getEnumConstants();
    // Codes equal ordinals, so a valid code such as 2 returns SWITCH_OPERATING_MODE_STATUS_SUCCESS
    // by index without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CHC_SWITCH_OPERATING_MODE_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CHC_SWITCH_OPERATING_MODE_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CHC_SWITCH_OPERATING_MODE_STATUS() {
   // Takes the current counter value and then advances it. The first constant gets 0 because the
   // counter starts at 0 and no earlier constant has changed it.
   this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CHC_SWITCH_OPERATING_MODE_STATUS(int swigValue) {
   this.swigValue = swigValue;
   SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CHC_SWITCH_OPERATING_MODE_STATUS(CHC_SWITCH_OPERATING_MODE_STATUS swigEnum) {
   this.swigValue = swigEnum.swigValue;
   SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

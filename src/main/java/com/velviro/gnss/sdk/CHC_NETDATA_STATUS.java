/*
 * Enumerates four network-data status codes and converts between constant and integer in both
 * directions. No constant passes a code, so the no-argument constructor numbers them 0 to 3 in
 * declaration order from the SwigNext counter.
 */
package com.velviro.gnss.sdk;

public enum CHC_NETDATA_STATUS {
  CHC_NETDATA_STATUS_OK,
  CHC_NETDATA_STATUS_NET_ERROR,
  CHC_NETDATA_STATUS_DOMAIN_ERROR,
  CHC_NETDATA_STATUS_OUT_TIME;

  public final int swigValue() {
    return swigValue;
  }

  public static CHC_NETDATA_STATUS swigToEnum(int swigValue) {
    CHC_NETDATA_STATUS[] swigValues = CHC_NETDATA_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CHC_NETDATA_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CHC_NETDATA_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CHC_NETDATA_STATUS() {
   this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CHC_NETDATA_STATUS(int swigValue) {
   this.swigValue = swigValue;
   SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CHC_NETDATA_STATUS(CHC_NETDATA_STATUS swigEnum) {
   this.swigValue = swigEnum.swigValue;
   SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter lives in a nested class because an enum constructor may not read a non-constant
     * static field of its own enum. It starts at 0, and each constructor moves it past the code it
     * has just assigned.
     */
    private static int next = 0;
  }
}

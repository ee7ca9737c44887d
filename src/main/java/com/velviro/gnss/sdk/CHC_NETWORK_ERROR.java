/*
 * Enumerates network error codes: fifteen constants numbered 0 to 14 in declaration order, with
 * swigValue and swigToEnum converting between constant and code.
 */
package com.velviro.gnss.sdk;

public enum CHC_NETWORK_ERROR {
  CHC_NETWORK_ERROR_NONE,
  CHC_NETWORK_ERROR_CONNECTION,
  CHC_NETWORK_ERROR_UNAUTHORIZED,
  CHC_NETWORK_ERROR_GPGGA,
  CHC_NETWORK_ERROR_SERVER,
  CHC_NETWORK_ERROR_SOURCE,
  CHC_NETLINK_ERROR_JT808_ERROR,
  CHC_NETLINK_ERROR_SWAS_EXPIER,
  CHC_NETLINK_ERROR_SWAS_UNREG,
  CHC_NETLINK_ERROR_SWAS_SYSTEM_ERROR,
  CHC_NETLINK_ERROR_SWAS_SYSTEM_TIME_ERROR,
  CHC_NETLINK_ERROR_SWAS_INIT_ERROR,
  CHC_NETLINK_ERROR_SWAS_DATA_SOURCE_ERROR,
  CHC_NETLINK_ERROR_SWAS_MAX_USER,
  CHC_NETLINK_ERROR_SWAS_NOT_SUPPORT;

  public final int swigValue() {
    return swigValue;
  }

  public static CHC_NETWORK_ERROR swigToEnum(int swigValue) {
    CHC_NETWORK_ERROR[] swigValues = CHC_NETWORK_ERROR.class.getEnumConstants();
    // Fast path: a code that is in range and stored at its own index is returned directly; for
    // example, 6 gives CHC_NETLINK_ERROR_JT808_ERROR. Codes such as -1 or 15 fall through to the
    // scan, match nothing, and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CHC_NETWORK_ERROR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CHC_NETWORK_ERROR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CHC_NETWORK_ERROR() {
   this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CHC_NETWORK_ERROR(int swigValue) {
   this.swigValue = swigValue;
   SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's code and moves the counter past it, so a no-argument constant
   * declared after it would continue numbering from there.
   */
  @SuppressWarnings("unused")
  private CHC_NETWORK_ERROR(CHC_NETWORK_ERROR swigEnum) {
   this.swigValue = swigEnum.swigValue;
   SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

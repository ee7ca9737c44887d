/*
 * Maps integer message-type codes to enum constants and back. swigValue returns a constant's code,
 * and swigToEnum finds the constant for a code, throwing IllegalArgumentException for a code it
 * does not know. Each constant is given its code explicitly, 0 through 7, so codes equal ordinals.
 */
package com.velviro.gnss.sdk;

public enum CHC_MESSAGE_TYPE {
  CHC_MESSAGE_TYPE_UNKNOWN(0),
  CHC_MESSAGE_TYPE_GNSS(0x00000001),
  CHC_MESSAGE_TYPE_SYSTEM(0x00000002),
  CHC_MESSAGE_TYPE_PDA(0x00000003),
  CHC_MESSAGE_TYPE_DATALINK(0x00000004),
  CHC_MESSAGE_TYPE_GNSS_NEW(0x00000005),
  CHC_MESSAGE_TYPE_SYSTEM_NEW(0x00000006),
  CHC_MESSAGE_TYPE_DATALINK_NEW(0x00000007);

  public final int swigValue() {
    return swigValue;
  }

  public static CHC_MESSAGE_TYPE swigToEnum(int swigValue) {
    CHC_MESSAGE_TYPE[] swigValues = CHC_MESSAGE_TYPE.class.getEnumConstants();
    // Because codes equal ordinals, any valid code is found by index; for example, 5 returns
    // CHC_MESSAGE_TYPE_GNSS_NEW. A code of 8 fails the bounds test, the scan finds nothing, and
    // the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CHC_MESSAGE_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CHC_MESSAGE_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CHC_MESSAGE_TYPE() {
   this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CHC_MESSAGE_TYPE(int swigValue) {
   this.swigValue = swigValue;
   SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CHC_MESSAGE_TYPE(CHC_MESSAGE_TYPE swigEnum) {
   this.swigValue = swigEnum.swigValue;
   SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

/*
 * Enumerates radio-protocol codes, each set explicitly to a distinct power of two from 1 up to
 * 0x8000, with conversion between constant and code in both directions.
 */
package com.velviro.gnss.sdk;

public enum CHC_RADIO_PROTOCOL {
  CHC_RADIO_PROTOCOL_CHC(1),
  CHC_RADIO_PROTOCOL_TRANSPARENT(0x00000002),
  CHC_RADIO_PROTOCOL_TT450(0x00000004),
  CHC_RADIO_PROTOCOL_SATEL_3AS(0x0008),
  CHC_RADIO_PROTOCOL_PCC_4FSK(0x00000010),
  CHC_RADIO_PROTOCOL_PCC_GMSK(0x00000020),
  CHC_RADIO_PROTOCOL_GMSK(0x00000040),
  CHC_RADIO_PROTOCOL_TRIMMARK3(0x00000080),
  CHC_RADIO_PROTOCOL_SOUTH(0x00000100),
  CHC_RADIO_PROTOCOL_ZHD(0x0200),
  CHC_RADIO_PROTOCOL_CHC_BCH(0x0400),
  CHC_RADIO_PROTOCOL_CHC_N(0x0800),
  CHC_RADIO_PROTOCOL_CHC_X(0x00001000),
  CHC_RADIO_PROTOCOL_CHC_HX_LORA(0x00002000),
  CHC_RADIO_PROTOCOL_TRANSPARRENT(0x00004000),
  CHC_RADIO_PROTOCOL_MAVLINK(0x00008000);

  public final int swigValue() {
    return swigValue;
  }

  public static CHC_RADIO_PROTOCOL swigToEnum(int swigValue) {
    CHC_RADIO_PROTOCOL[] swigValues = CHC_RADIO_PROTOCOL.class.getEnumConstants();
    // Here the constant at index i holds 2 to the power i, which never equals i, so this index
    // check never passes and the loop does the work. For code 1, index 1 holds
    // CHC_RADIO_PROTOCOL_TRANSPARENT with code 2, so the scan goes on and returns
    // CHC_RADIO_PROTOCOL_CHC. For code 3 nothing matches and IllegalArgumentException is thrown.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CHC_RADIO_PROTOCOL swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CHC_RADIO_PROTOCOL.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CHC_RADIO_PROTOCOL() {
   this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CHC_RADIO_PROTOCOL(int swigValue) {
   this.swigValue = swigValue;
   // Leaves the counter one past this code, for example at 0x8001 after the last constant; every
   // constant here passes its own code, so none reads it.
   SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CHC_RADIO_PROTOCOL(CHC_RADIO_PROTOCOL swigEnum) {
   this.swigValue = swigEnum.swigValue;
   SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

/*
 * Checks swigToEnum on five code enums: it turns an integer code into its constant and throws
 * IllegalArgumentException for a code that no constant holds. swigValue goes back the other way.
 */
package com.velviro.gnss.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GnssCodesTest {

    @Test
    public void codesMapToTheirConstants() {
        assertEquals(CHC_MESSAGE_TYPE.CHC_MESSAGE_TYPE_DATALINK_NEW, CHC_MESSAGE_TYPE.swigToEnum(7));
        assertEquals(CHC_NETDATA_STATUS.CHC_NETDATA_STATUS_OUT_TIME, CHC_NETDATA_STATUS.swigToEnum(3));
        assertEquals(CHC_NETWORK_ERROR.CHC_NETLINK_ERROR_SWAS_NOT_SUPPORT, CHC_NETWORK_ERROR.swigToEnum(14));
        assertEquals(CHC_SWITCH_OPERATING_MODE_STATUS.SWITCH_OPERATING_MODE_STATUS_END, CHC_SWITCH_OPERATING_MODE_STATUS.swigToEnum(4));
        // Sparse bit values are found by the scan, not by index.
        assertEquals(CHC_RADIO_PROTOCOL.CHC_RADIO_PROTOCOL_CHC_BCH, CHC_RADIO_PROTOCOL.swigToEnum(0x0400));
        // swigValue returns the constant's own code, the inverse of swigToEnum; here a sparse bit
        // value of 0x8000.
        assertEquals(0x8000, CHC_RADIO_PROTOCOL.CHC_RADIO_PROTOCOL_MAVLINK.swigValue());
    }

    @Test
    public void unknownCodesThrow() {
        // The rejected codes sit next to accepted ones: 8 after 7, 15 after 14, 5 after 4, and -1
        // is negative. 0x3 sets two low bits and equals no radio protocol value.
        assertThrows(IllegalArgumentException.class, () -> CHC_MESSAGE_TYPE.swigToEnum(8));
        assertThrows(IllegalArgumentException.class, () -> CHC_NETDATA_STATUS.swigToEnum(-1));
        assertThrows(IllegalArgumentException.class, () -> CHC_NETWORK_ERROR.swigToEnum(15));
        assertThrows(IllegalArgumentException.class, () -> CHC_SWITCH_OPERATING_MODE_STATUS.swigToEnum(5));
        assertThrows(IllegalArgumentException.class, () -> CHC_RADIO_PROTOCOL.swigToEnum(0x3));
    }
}

/*
 * Checks the shared GeoLaserParser instance against LASER sentences. Sentences it cannot read give
 * null, while readable ones turn empty or bad numbers into zero and read the status field as hex.
 */
package com.pellatec.portraitlib.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pellatec.portraitlib.info.GeoLaserInfo;

import org.junit.Test;

public class GeoLaserParserTest {
    private final GeoLaserParser parser = GeoLaserParser.getInstance();

    @Test
    public void rejectsSentencesItCannotRead() {
        // The twenty comma fields that follow the sentence name in a readable sentence.
        String fields = ",1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,1,1,2";
        // null, a sentence with no fields, one with no '*', a wrong sentence name, and only
        // nineteen fields each give null.
        assertNull(parser.getLaserParse(null));
        assertNull(parser.getLaserParse("$LASER*00"));
        assertNull(parser.getLaserParse("$LASER" + fields));
        assertNull(parser.getLaserParse("$GPGGA" + fields + "*00"));
        assertNull(parser.getLaserParse("$LASER,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,1,1*00"));
    }

    @Test
    public void emptyOrBadNumbersBecomeZeroAndStatusIsHex() {
        // A field past the expected ones is tolerated; "x" and the empty remap fields become 0,
        // and the distance is kept as text.
        GeoLaserInfo info = parser.getLaserParse("$LASER,t,1.5,x,,22.5,114.0,9,,,,,,,,,,p,7, 1A ,extra*3C");
        assertEquals("1.5", info.getDistance());
        assertEquals(0f, info.getRemapX(), 0);
        assertEquals(0f, info.getRemapY(), 0);
        assertEquals(22.5, info.getLat(), 0);
        assertEquals(9.0, info.getHeight(), 0);
        assertEquals("7", info.getValId());
        // " 1A " is trimmed and read as hex, 0x1A = 26, while the text form keeps "1A".
        assertEquals(26, info.getInssStatus());
        assertEquals("1A", info.getInssStatus1());
    }
}

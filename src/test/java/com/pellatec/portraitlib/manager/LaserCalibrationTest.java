/*
 * Drives a laser calibration session end to end against GeoLaserSurveyManage under Robolectric.
 * Synthetic gray frames with bright spots are fed at two laser distances, each detection is
 * captured, and the fitted laser model is read back. The calls follow a fixed order: start, then
 * laser update, frame update and capture for each distance, then result and stop. The log file
 * named before the session collects the CALI sentences.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Laser calibration through GeoLaserSurveyManage. */
@RunWith(RobolectricTestRunner.class)
public class LaserCalibrationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A dark 64 x 48 gray frame (stride 64) with bright pixels at the given x, y, value triples. */
    private static byte[] frame(int... spots) {
        // Every pixel starts at 0, so only the listed spots are bright; a spot at (30, 10) lands
        // at index 10 * 64 + 30 = 670.
        byte[] gray = new byte[64 * 48];
        for (int i = 0; i < spots.length; i += 3) {
            // Values above 127 are stored as negative bytes (200 becomes -56), yet the expected
            // sentences still report 200.
            gray[spots[i + 1] * 64 + spots[i]] = (byte) spots[i + 2];
        }
        return gray;
    }

    @Test
    public void capturesSpotsAtTwoDistancesAndFitsTheLaser() throws Exception {
        // The manager is built with null and still runs the whole calibration session.
        GeoLaserSurveyManage cali = new GeoLaserSurveyManage(null);
        File log = new File(folder.getRoot(), "logs/cali.log");
        cali.setLogFile(log.getPath());
        assertFalse(cali.version().isEmpty());

        cali.caliStart(64, 48, 1);
        cali.caliLaserUpdate(2.0, '1');
        // The only bright pixel, (30, 10) with value 200, is what the first frame reports; the
        // text after '*' is not checked.
        assertTrue(cali.caliUpdate(64, 48, 64, frame(30, 10, 200)).startsWith("$CALI,1,30,10,200,0*"));
        assertEquals(1, cali.caliCapture());
        // The mask keeps the brighter pixel at (50, 40) out of the search.
        cali.caliLaserUpdateMask(4.0, '1', 0, 0, 40, 40);
        assertTrue(cali.caliUpdate(64, 48, 64, frame(20, 12, 180, 50, 40, 255)).startsWith("$CALI,2,20,12,180,1*"));
        assertEquals(2, cali.caliCapture());

        double[] result = new double[5];
        cali.caliResult21(result);
        // x = u0 + ku / d through (30, 1/2) and (20, 1/4); y through (10, 1/2) and (12, 1/4).
        assertArrayEquals(new double[]{10, 40, 14, -8, 2}, result, 1e-9);
        cali.caliStop();
        // After caliStop, capturing reports -1 instead of a count.
        assertEquals(-1, cali.caliCapture());
        // The logs directory did not exist in the fresh temporary folder, so this read also shows
        // that the manager created it.
        assertTrue(Files.readString(log.toPath()).contains("$CALI,2,20,12,180,1*"));
    }
}

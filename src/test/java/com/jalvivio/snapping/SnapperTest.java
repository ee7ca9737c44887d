/*
 * Exercises the Snapper API end to end. Test images are built in memory, either a gray rectangle
 * outline or a drawn tilted quadrilateral, and wrapped in SnappingImage. A Snapper built from a
 * SnappingConfig is then asked where a click point snaps. The assertions check the type and point
 * of the first result, how config choices change it, the input checks of SnappingImage, and that a
 * Snapper closed twice prints nothing and refuses further work.
 */
package com.jalvivio.snapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/** Plain JUnit: the only tests that load snapping_interface. */
public class SnapperTest {

    /** 320 x 240 gray, background 130, the outline of (40, 30)-(150, 120) 3 px wide in shade. */
    private static SnappingImage rectangle(int shade) {
        // One byte per pixel, with row y starting at offset y * 320.
        byte[] data = new byte[320 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Outline pixels have x in 40..42 or 148..150 along the sides, or y in 30..32 or
                // 118..120 along the top and bottom. The centre lines therefore lie at x 41 and
                // 149 and at y 31 and 119, and the top-left corner is (41, 31); those are the
                // points the tests expect.
                boolean outline = x >= 40 && x <= 150 && y >= 30 && y <= 120
                        && (x <= 42 || x >= 148 || y <= 32 || y >= 118);
                // Shade 20 gives a contrast of 110 against the background 130; shade 120 gives
                // only 10.
                data[y * 320 + x] = (byte) (outline ? shade : 130);
            }
        }
        // The last argument is the channel count, here one gray channel.
        return new SnappingImage(data, 320, 240, 1);
    }

    /**
     * Builds the config, snaps once and closes the Snapper even if snap throws, so every call
     * starts from a new snapper.
     */
    private static SnapResult[] snap(SnappingConfig.Builder config, SnappingImage image, double x, double y) {
        try (Snapper snapper = new Snapper(config.build())) {
            return snapper.snap(image, new Point2D(x, y));
        }
    }

    private static void assertSnap(SnapType type, double x, double y, SnapResult result) {
        assertEquals(type, result.snapType);
        // A tolerance of 2 px lets the detected line sit anywhere in the 3 px band around the
        // centre line.
        assertEquals(x, result.point.x, 2);
        assertEquals(y, result.point.y, 2);
    }

    @Test
    public void clickSnapsToTheNearestEdgeOrCorner() {
        SnappingImage image = rectangle(20);
        try (Snapper snapper = new Snapper()) {
            // The click (95, 36) is 5 px below the top edge's centre line y = 31 and 54 px from
            // either end of it (x 41 and 149). The edge wins, and the point projects straight up
            // to (95, 31).
            SnapResult[] edge = snapper.snap(image, 95, 36);
            assertEquals(1, edge.length);
            assertSnap(SnapType.LINE_SEGMENT, 95, 31, edge[0]);
            // The click (45, 36) is about 6.4 px from the corner (41, 31), and the corner is
            // reported even though the top edge is nearer at 5 px.
            assertSnap(SnapType.CORNER, 41, 31, snapper.snap(image, 45, 36)[0]);
            // A click far from every edge still yields one result, of type NO_SNAP, rather than an
            // empty array.
            assertSnap(SnapType.NO_SNAP, 290, 220, snapper.snap(image, 290, 220)[0]);
        }
        // A tilted quadrilateral, RGBA-like with padded rows.
        BufferedImage drawn = new BufferedImage(320, 240, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = drawn.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(40, 60, 90));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.fillPolygon(new int[] {100, 240, 200, 60}, new int[] {40, 90, 200, 150}, 4);
        // TYPE_4BYTE_ABGR stores 4 bytes per pixel, so each of the 240 rows is 1280 bytes.
        byte[] pixels = ((DataBufferByte) drawn.getRaster().getDataBuffer()).getData();
        // Each row is widened to 1300 bytes, leaving 20 unused bytes at its end, so the row stride
        // differs from width times channels.
        byte[] padded = new byte[1300 * 240];
        for (int y = 0; y < 240; y++) {
            System.arraycopy(pixels, y * 1280, padded, y * 1300, 1280);
        }
        try (Snapper snapper = new Snapper()) {
            // Width 320, 4 channels and stride 1300: the snapper must step rows by 1300 bytes, not
            // 1280.
            SnappingImage tilted = new SnappingImage(padded, 320, 240, 4, 1300);
            // The click (104, 46) lies near the polygon's first vertex (100, 40), where the corner
            // is expected.
            assertSnap(SnapType.CORNER, 100, 40, snapper.snap(tilted, 104, 46)[0]);
        }
    }

    @Test
    public void configChoicesChangeTheAnswer() {
        SnappingImage image = rectangle(20);
        // With ALL the result holds several candidates rather than one; the first is still the
        // corner.
        SnapResult[] all = snap(SnappingConfig.builder().snapCandidatesFilter(SnapCandidatesFilter.ALL), image, 45, 36);
        assertTrue(all.length >= 3);
        assertSnap(SnapType.CORNER, 41, 31, all[0]);
        assertTrue(Arrays.stream(all).anyMatch(r -> r.snapType == SnapType.LINE_SEGMENT));
        // Requesting LINE_SEGMENT turns the click (45, 34) into the point straight above it on the
        // top edge, (45, 31), even next to the corner.
        assertSnap(SnapType.LINE_SEGMENT, 45, 31,
                snap(SnappingConfig.builder().requestedSnapType(SnapType.LINE_SEGMENT), image, 45, 34)[0]);
        // Without corner detection, the same place (41, 31) is reported as the end of a segment,
        // LINE_SEGMENT_END.
        assertSnap(SnapType.LINE_SEGMENT_END, 41, 31, snap(SnappingConfig.builder()
                .lineFilterConfig(LineFilterConfig.builder().useCornerDetection(false).build()), image, 45, 36)[0]);
        // The corners are 55 px from a click on the middle of the top edge.
        assertEquals(SnapType.CORNER,
                snap(SnappingConfig.builder().requestedSnapType(SnapType.CORNER), image, 95, 36)[0].snapType);
        // Only segments whose closest end is within distanceToPickMax are candidates.
        LineFilterConfig nearEnds = LineFilterConfig.builder().distanceToPickMax(50).build();
        // The nearest segment ends from (95, 36) are about 54.2 px away (54 across, 5 down). That
        // is past the limit of 50, so no segment qualifies.
        assertEquals(SnapType.NO_SNAP,
                snap(SnappingConfig.builder().lineFilterConfig(nearEnds), image, 95, 36)[0].snapType);

        // A faint outline: LSD finds it, Hough's Canny thresholds (10, 30) do not, lower ones do.
        SnappingImage faint = rectangle(120);
        // The builder is kept and changed below, so its second build carries the new Canny
        // thresholds.
        LineDetectionConfig.Builder hough = LineDetectionConfig.builder().type(LineDetectionType.HOUGH);
        // The default config, which uses LSD, finds the faint top edge.
        assertSnap(SnapType.LINE_SEGMENT, 95, 31, snap(SnappingConfig.builder(), faint, 95, 36)[0]);
        assertEquals(SnapType.NO_SNAP,
                snap(SnappingConfig.builder().lineDetectionConfig(hough.build()), faint, 95, 36)[0].snapType);
        // Lowering the Canny thresholds from (10, 30) to (3, 8) lets the 10-level contrast
        // through.
        hough.hough(HoughLineDetectionConfig.builder().cannyThresholds(3, 8).build());
        assertSnap(SnapType.LINE_SEGMENT, 95, 31,
                snap(SnappingConfig.builder().lineDetectionConfig(hough.build()), faint, 95, 36)[0]);
    }

    @Test
    public void snappingImageRejectsBadInput() {
        // Null data, a zero or negative size, and channel counts of 0 or 5 are all rejected.
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(null, 2, 2, 1));
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[4], 0, 2, 1));
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[4], 2, -1, 1));
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[40], 2, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[40], 2, 2, 5));
        // Four channels at 2 x 2 need 16 bytes, so 15 is one short.
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[15], 2, 2, 4));
        // Rows of 10 bytes for 3 rows need 30 bytes, although the pixels take 18.
        assertThrows(IllegalArgumentException.class, () -> new SnappingImage(new byte[29], 2, 3, 3, 10));
        // Exactly 30 bytes is accepted; the test passes as long as no exception is thrown.
        new SnappingImage(new byte[30], 2, 3, 3, 10);
    }

    @Test
    public void closedSnapperReleasesOnceAndRefusesToSnap() {
        SnappingImage image = rectangle(20);
        Snapper snapper = new Snapper();
        // A null point fails the argument check while the snapper is still open.
        assertThrows(IllegalArgumentException.class, () -> snapper.snap(image, null));
        // System.err is swapped for a buffer so anything close prints can be inspected. The
        // finally block restores it so later output reaches the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream warnings = new ByteArrayOutputStream();
        System.setErr(new PrintStream(warnings));
        try {
            snapper.close();
            snapper.close();
        } finally {
            System.setErr(err);
        }
        // A second release of the handle would fail and be reported.
        assertEquals("", warnings.toString());
        // After close, snap fails with SnappingException rather than IllegalArgumentException,
        // since its arguments are valid.
        assertThrows(SnappingException.class, () -> snapper.snap(image, 95, 36));
        // A null config is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new Snapper(null));
    }

    @Test
    public void versionIsReportedAndLicenceActivationRefused() {
        // The version prints as Version followed by three dot-separated integers in parentheses.
        assertTrue(Snapper.getVersion().toString().matches("Version\\(\\d+\\.\\d+\\.\\d+\\)"));
        // A non-null key is refused with SnappingException, while null fails the argument check
        // with IllegalArgumentException.
        assertThrows(SnappingException.class, () -> Snapper.activateLicense("any key"));
        assertThrows(IllegalArgumentException.class, () -> Snapper.activateLicense(null));
    }
}

/*
 * Checks the config builders' defaults and printed form, and the integer-to-enum mapping of the
 * snapping enums. The first test compares the full toString of a default SnappingConfig, which
 * nests the default of every inner builder, and then that of one fully set
 * HoughLineDetectionConfig. The second test calls fromValue with known and unknown codes.
 */
package com.jalvivio.snapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Locale;

import org.junit.Test;

public class SnappingConfigTest {

    @Test
    public void buildersGiveTheirDefaultsAndPrintThem() {
        // The expected text uses a decimal point, so the default locale is pinned to US in case
        // number formatting depends on it; the previous default is kept for restoring.
        Locale locale = Locale.getDefault();
        // In the expected text most doubles show two decimals (1.41, 0.50), while Point2D shows
        // one (10.0, 30.0) and Size2D shows plain integers.
        Locale.setDefault(Locale.US);
        try {
            // The default config holds the default of every builder, each printed by its toString.
            assertEquals("SnappingConfig(processingRegionSize=Size2D(300, 300), snapCandidatesFilter=ONLY_BEST, "
                    + "requestedSnapType=NO_SNAP, lineDetectionConfig=LineDetectionConfig(type=LSD, "
                    + "hough=HoughLineDetectionConfig(detectorType=PROBABILISTIC, cannyThresholds=Point2D(10.0, 30.0), "
                    + "cannySobelApertureSize=3, cannyGaussianBlurKernelSize=Size2D(0, 0), "
                    + "cannyGaussianBlurSigma=1.41), lsd=LsdConfig(refinementMode=STD, scale=1.00, sigmaScale=1.00, "
                    + "quant=3.00, angleThreshold=22.50, "
                    + "logEps=0.00, densityThreshold=0.50, binsCount=1024)), lineFilterConfig=LineFilterConfig("
                    + "distanceToPickMax=100.00, lengthFactorMin=0.06, factorNumberOfElementsMax=0.03, "
                    + "minNumberOfElements=2, qualityForScoreFactorMin=0.50, distanceToPickPowerFactor=3.00, "
                    + "anglePowerFactor=0.50, refinedLinesCloseAngleThresholdDegrees=20.00, "
                    + "refinedLinesClosePositionThreshold=80.00, rhoDistanceMin=5.00, "
                    + "orthogonalDistanceFactorToPickMax=0.20, rhoResolution=2.00, thresholdFactor=0.10, "
                    + "useCornerDetection=true, maxDistanceLineEndpointToIntersection=10.00, "
                    + "minAngleBetweenTwoLinesFormingCorner=50.00, cornerScoreFactor=40.00, "
                    + "cornerToPickPosPowerFactor=0.75, connectedLineLengthPowerFactor=1.00), "
                    + "lineFitConfig=LineFitConfig(searchWidth=7, extremumWidthThreshold=3.00))",
                    SnappingConfig.builder().build().toString());
            // The pair setters store (low, high) and (height, width) in that order.
            assertEquals("HoughLineDetectionConfig(detectorType=STANDARD, cannyThresholds=Point2D(5.0, 50.0), "
                    + "cannySobelApertureSize=5, cannyGaussianBlurKernelSize=Size2D(7, 3), "
                    + "cannyGaussianBlurSigma=2.00)",
                    HoughLineDetectionConfig.builder().detectorType(HoughDetectorType.STANDARD).cannyThresholds(5, 50)
                            .cannySobelApertureSize(5).cannyGaussianBlurKernelSize(7, 3).cannyGaussianBlurSigma(2)
                            .build().toString());
        } finally {
            // Restoring in finally keeps the JVM-wide default unchanged for later tests, even when
            // an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void enumsComeFromTheirValuesAndUnknownValuesThrow() {
        // Each fromValue maps an integer code to its constant: PROBABILISTIC 1, HOUGH 0, ADV 2,
        // ALL 1, NO_SNAP -1, CORNER 2.
        assertEquals(HoughDetectorType.PROBABILISTIC, HoughDetectorType.fromValue(1));
        assertEquals(LineDetectionType.HOUGH, LineDetectionType.fromValue(0));
        assertEquals(LsdRefineMode.ADV, LsdRefineMode.fromValue(2));
        assertEquals(SnapCandidatesFilter.ALL, SnapCandidatesFilter.fromValue(1));
        assertEquals(SnapType.NO_SNAP, SnapType.fromValue(-1));
        assertEquals(SnapType.CORNER, SnapType.fromValue(2));
        // Unlisted codes throw IllegalArgumentException: 2 for HoughDetectorType, -1 for
        // LineDetectionType, 3 for LsdRefineMode and SnapType, 2 for SnapCandidatesFilter.
        assertThrows(IllegalArgumentException.class, () -> HoughDetectorType.fromValue(2));
        assertThrows(IllegalArgumentException.class, () -> LineDetectionType.fromValue(-1));
        assertThrows(IllegalArgumentException.class, () -> LsdRefineMode.fromValue(3));
        assertThrows(IllegalArgumentException.class, () -> SnapCandidatesFilter.fromValue(2));
        assertThrows(IllegalArgumentException.class, () -> SnapType.fromValue(3));
    }
}

/*
 * Stand-in for the native library snapping_interface (libsnapping_interface.so), which no registry
 * serves. The JNI bridge (stubs/native/bridge.c with nativebridge.NativeBridge) binds each native
 * method of SnappingNativeApi to the public static method of the same name here. Lines are found
 * with OpenCV (org.bytedeco); the candidates are chosen by the rules the config classes document.
 * Licence activation always refuses, and nothing else consults a licence.
 */
package com.jalvivio.snapping;

import static org.bytedeco.opencv.global.opencv_core.*;
import static org.bytedeco.opencv.global.opencv_imgproc.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerScope;
import org.bytedeco.javacpp.indexer.FloatIndexer;
import org.bytedeco.javacpp.indexer.IntIndexer;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_imgproc.Vec2fVector;
import org.bytedeco.opencv.opencv_imgproc.Vec4iVector;

public class SnappingInterface {

    private static final Version VERSION = new Version(1, 0, 0);
    private static final Map<Long, SnappingConfig> SNAPPERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    /** An end this close to the region's border was cut there by the region: no segment end. */
    private static final double BORDER = 2.0;

    private record Candidate(SnapResult result, double cost) {
    }

    public static long create(SnappingConfig config) {
        long handle = NEXT_HANDLE.getAndIncrement();
        SNAPPERS.put(handle, config);
        return handle;
    }

    public static void destroy(long handle) {
        if (SNAPPERS.remove(handle) == null) {
            throw new SnappingException("Invalid snapper handle: " + handle);
        }
    }

    public static void activateLicense(String license) {
        throw new SnappingException("License activation refused");
    }

    public static Version getVersion() {
        return VERSION;
    }

    public static SnapResult[] snap(long handle, SnappingImage image, double x, double y) {
        SnappingConfig config = SNAPPERS.get(handle);
        if (config == null) {
            throw new SnappingException("Invalid snapper handle: " + handle);
        }
        if (image == null) {
            throw new SnappingException("image must not be null");
        }
        // The processing region is centred on the click and cut to the image.
        int left = Math.max(0, (int) Math.round(x - config.processingRegionSize.width / 2.0));
        int top = Math.max(0, (int) Math.round(y - config.processingRegionSize.height / 2.0));
        int right = Math.min(image.width, (int) Math.round(x + config.processingRegionSize.width / 2.0));
        int bottom = Math.min(image.height, (int) Math.round(y + config.processingRegionSize.height / 2.0));
        List<Candidate> candidates = new ArrayList<>();
        if (right - left > 1 && bottom - top > 1) {
            try (PointerScope scope = new PointerScope()) {
                Mat whole = new Mat(image.height, image.width, CV_8UC(image.channels),
                        new BytePointer(image.data), image.step);
                Mat region = whole.apply(new Rect(left, top, right - left, bottom - top));
                Mat gray = image.channels == 1 ? region : new Mat();
                if (image.channels == 2) {
                    extractChannel(region, gray, 0);
                } else if (image.channels > 2) {
                    cvtColor(region, gray, image.channels == 3 ? COLOR_BGR2GRAY : COLOR_BGRA2GRAY);
                }
                double[] bounds = {left, top, right - 1, bottom - 1};
                candidates = candidates(config, detect(config, gray, left, top), bounds, x, y);
            } catch (RuntimeException e) {
                throw new SnappingException("Snapping failed: " + e.getMessage());
            }
        }
        if (config.requestedSnapType != SnapType.NO_SNAP) {
            candidates.removeIf(c -> c.result().snapType != config.requestedSnapType);
        }
        if (candidates.isEmpty()) {
            return new SnapResult[] {new SnapResult(new Point2D(x, y), SnapType.NO_SNAP)};
        }
        candidates.sort(Comparator.comparingDouble(Candidate::cost));
        int count = config.snapCandidatesFilter == SnapCandidatesFilter.ONLY_BEST ? 1 : candidates.size();
        SnapResult[] results = new SnapResult[count];
        for (int i = 0; i < count; i++) {
            results[i] = candidates.get(i).result();
        }
        return results;
    }

    /**
     * The segments {x1, y1, x2, y2} in image coordinates that the configured detector finds in the
     * gray region at (left, top), longest (for the standard Hough transform strongest) first, near
     * duplicates merged, at most factorNumberOfElementsMax x diagonal of them for Hough.
     */
    private static List<double[]> detect(SnappingConfig config, Mat gray, int left, int top) {
        LineDetectionConfig detection = config.lineDetectionConfig;
        LineFilterConfig filter = config.lineFilterConfig;
        double diagonal = Math.hypot(gray.cols(), gray.rows());
        List<double[]> segments = new ArrayList<>();
        if (detection.type == LineDetectionType.LSD) {
            LsdConfig lsd = detection.lsd;
            Mat lines = new Mat();
            createLineSegmentDetector(lsd.refinementMode.getValue(), lsd.scale, lsd.sigmaScale, lsd.quant,
                    lsd.angleThreshold, lsd.logEps, lsd.densityThreshold, lsd.binsCount).detect(gray, lines);
            if (!lines.empty()) {
                FloatIndexer indexer = lines.createIndexer();
                for (int i = 0; i < lines.rows(); i++) {
                    segments.add(new double[] {left + indexer.get(i, 0, 0), top + indexer.get(i, 0, 1),
                            left + indexer.get(i, 0, 2), top + indexer.get(i, 0, 3)});
                }
            }
            segments.sort(Comparator.comparingDouble(s -> -length(s)));
            return merge(segments, filter);
        }
        HoughLineDetectionConfig hough = detection.hough;
        Mat blurred = new Mat();
        Mat edges = new Mat();
        // The kernel size is (height, width), as HoughLineDetectionConfig stores it.
        Size2D kernel = hough.cannyGaussianBlurKernelSize;
        GaussianBlur(gray, blurred, new Size(kernel.height, kernel.width), hough.cannyGaussianBlurSigma);
        Canny(blurred, edges, hough.cannyThresholds.x, hough.cannyThresholds.y, hough.cannySobelApertureSize, false);
        int threshold = Math.max(1, (int) Math.round(filter.thresholdFactor * diagonal));
        if (hough.detectorType == HoughDetectorType.PROBABILISTIC) {
            Vec4iVector lines = new Vec4iVector();
            // Pieces of one line further apart than the merging gap are separate lines.
            HoughLinesP(edges, lines, filter.rhoResolution, Math.PI / 180, threshold,
                    filter.lengthFactorMin * diagonal, filter.refinedLinesClosePositionThreshold);
            for (long i = 0; i < lines.size(); i++) {
                segments.add(new double[] {left + lines.get(i).get(0), top + lines.get(i).get(1),
                        left + lines.get(i).get(2), top + lines.get(i).get(3)});
            }
            segments.sort(Comparator.comparingDouble(s -> -length(s)));
        } else {
            Vec2fVector lines = new Vec2fVector();
            HoughLines(edges, lines, filter.rhoResolution, Math.PI / 180, threshold, 0, 0, 0, Math.PI);
            Mat points = new Mat();
            findNonZero(edges, points);
            IntIndexer edge = points.empty() ? null : points.createIndexer();
            // Strongest first, a (rho, theta) line takes the edge pixels within rhoResolution of it
            // that no stronger line took and, when they still reach the threshold, becomes the
            // segment spanning them.
            boolean[] taken = new boolean[points.rows()];
            for (long i = 0; i < lines.size() && edge != null; i++) {
                double rho = lines.get(i).x();
                double cos = Math.cos(lines.get(i).y());
                double sin = Math.sin(lines.get(i).y());
                List<Integer> own = new ArrayList<>();
                double from = Double.MAX_VALUE;
                double to = -Double.MAX_VALUE;
                for (int p = 0; p < points.rows(); p++) {
                    int px = edge.get(p, 0, 0);
                    int py = edge.get(p, 0, 1);
                    if (!taken[p] && Math.abs(px * cos + py * sin - rho) <= filter.rhoResolution) {
                        own.add(p);
                        from = Math.min(from, py * cos - px * sin);
                        to = Math.max(to, py * cos - px * sin);
                    }
                }
                if (own.size() >= threshold && from < to) {
                    own.forEach(p -> taken[p] = true);
                    segments.add(new double[] {left + rho * cos - from * sin, top + rho * sin + from * cos,
                            left + rho * cos - to * sin, top + rho * sin + to * cos});
                }
            }
        }
        segments = merge(segments, filter);
        int most = (int) (filter.factorNumberOfElementsMax * diagonal);
        return segments.subList(0, Math.min(segments.size(), most));
    }

    /**
     * Merges, in place, each segment into an earlier one (a longer or stronger one) on the same
     * line: at an angle under refinedLinesCloseAngleThresholdDegrees, its middle less than
     * rhoDistanceMin off the earlier one's line and a gap along it under
     * refinedLinesClosePositionThreshold. The earlier line stays, stretched over both.
     */
    private static List<double[]> merge(List<double[]> segments, LineFilterConfig filter) {
        for (int i = 0; i < segments.size(); i++) {
            double[] a = segments.get(i);
            for (int j = i + 1; j < segments.size(); j++) {
                double[] b = segments.get(j);
                double length = length(a);
                double ux = (a[2] - a[0]) / length;
                double uy = (a[3] - a[1]) / length;
                double offset = -uy * ((b[0] + b[2]) / 2 - a[0]) + ux * ((b[1] + b[3]) / 2 - a[1]);
                double t1 = ux * (b[0] - a[0]) + uy * (b[1] - a[1]);
                double t2 = ux * (b[2] - a[0]) + uy * (b[3] - a[1]);
                if (angle(a, b) < filter.refinedLinesCloseAngleThresholdDegrees
                        && Math.abs(offset) < filter.rhoDistanceMin
                        && Math.max(Math.min(t1, t2) - length, -Math.max(t1, t2))
                                < filter.refinedLinesClosePositionThreshold) {
                    double from = Math.min(0, Math.min(t1, t2));
                    double to = Math.max(length, Math.max(t1, t2));
                    a = new double[] {a[0] + from * ux, a[1] + from * uy, a[0] + to * ux, a[1] + to * uy};
                    segments.set(i, a);
                    segments.remove(j);
                    j = i;
                }
            }
        }
        return segments;
    }

    /**
     * The snap candidates near the click (x, y) by the LineFilterConfig: segments at least
     * lengthFactorMin x diagonal long (for LSD the minNumberOfElements longest stay anyway), within
     * orthogonalDistanceFactorToPickMax x diagonal of the click and with their closest end within
     * distanceToPickMax; the click's projection on each, their corners and their ends within
     * distanceToPickMax. A line candidate costs its distance; a point d away costs
     * d x (d / cornerScoreFactor) ^ cornerToPickPosPowerFactor, so near points draw the click.
     */
    private static List<Candidate> candidates(SnappingConfig config, List<double[]> segments, double[] bounds,
            double x, double y) {
        LineFilterConfig filter = config.lineFilterConfig;
        double diagonal = Math.hypot(bounds[2] - bounds[0] + 1, bounds[3] - bounds[1] + 1);
        boolean lsd = config.lineDetectionConfig.type == LineDetectionType.LSD;
        List<double[]> near = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            double[] s = segments.get(i);
            double length = length(s);
            if ((length >= filter.lengthFactorMin * diagonal || lsd && i < filter.minNumberOfElements)
                    && Math.abs((s[2] - s[0]) * (y - s[1]) - (s[3] - s[1]) * (x - s[0])) / length
                            <= filter.orthogonalDistanceFactorToPickMax * diagonal
                    && Math.min(Math.hypot(x - s[0], y - s[1]), Math.hypot(x - s[2], y - s[3]))
                            <= filter.distanceToPickMax) {
                near.add(s);
            }
        }
        List<Candidate> candidates = new ArrayList<>();
        List<double[]> corners = new ArrayList<>();
        for (int i = 0; i < near.size(); i++) {
            double[] p = closest(near.get(i), x, y);
            candidates.add(new Candidate(new SnapResult(new Point2D(p[0], p[1]), SnapType.LINE_SEGMENT),
                    Math.hypot(x - p[0], y - p[1])));
            for (int j = i + 1; j < near.size() && filter.useCornerDetection; j++) {
                double[] c = corner(near.get(i), near.get(j), filter);
                if (c != null) {
                    corners.add(c);
                    add(candidates, filter, c, SnapType.CORNER, x, y);
                }
            }
        }
        // An end at a corner is that corner.
        for (double[] s : near) {
            for (double[] e : new double[][] {{s[0], s[1]}, {s[2], s[3]}}) {
                if (corners.stream().noneMatch(c -> Math.hypot(e[0] - c[0], e[1] - c[1])
                        <= filter.maxDistanceLineEndpointToIntersection)
                        && e[0] - bounds[0] > BORDER && bounds[2] - e[0] > BORDER
                        && e[1] - bounds[1] > BORDER && bounds[3] - e[1] > BORDER) {
                    add(candidates, filter, e, SnapType.LINE_SEGMENT_END, x, y);
                }
            }
        }
        return candidates;
    }

    private static void add(List<Candidate> candidates, LineFilterConfig filter, double[] p, SnapType type,
            double x, double y) {
        double d = Math.hypot(x - p[0], y - p[1]);
        if (d <= filter.distanceToPickMax) {
            candidates.add(new Candidate(new SnapResult(new Point2D(p[0], p[1]), type),
                    d * Math.pow(d / filter.cornerScoreFactor, filter.cornerToPickPosPowerFactor)));
        }
    }

    /**
     * The crossing of a and b when they meet at minAngleBetweenTwoLinesFormingCorner or more, the
     * crossing lies within maxDistanceLineEndpointToIntersection of both segments and at least one
     * of their ends lies that near it; else null.
     */
    private static double[] corner(double[] a, double[] b, LineFilterConfig filter) {
        if (angle(a, b) < filter.minAngleBetweenTwoLinesFormingCorner) {
            return null;
        }
        double ax = a[2] - a[0];
        double ay = a[3] - a[1];
        double bx = b[2] - b[0];
        double by = b[3] - b[1];
        double t = ((b[0] - a[0]) * by - (b[1] - a[1]) * bx) / (ax * by - ay * bx);
        double[] c = {a[0] + t * ax, a[1] + t * ay};
        double reach = filter.maxDistanceLineEndpointToIntersection;
        double end = Math.min(Math.min(Math.hypot(a[0] - c[0], a[1] - c[1]), Math.hypot(a[2] - c[0], a[3] - c[1])),
                Math.min(Math.hypot(b[0] - c[0], b[1] - c[1]), Math.hypot(b[2] - c[0], b[3] - c[1])));
        double[] pa = closest(a, c[0], c[1]);
        double[] pb = closest(b, c[0], c[1]);
        return end <= reach && Math.hypot(pa[0] - c[0], pa[1] - c[1]) <= reach
                && Math.hypot(pb[0] - c[0], pb[1] - c[1]) <= reach ? c : null;
    }

    /** The point of segment s closest to (x, y). */
    private static double[] closest(double[] s, double x, double y) {
        double dx = s[2] - s[0];
        double dy = s[3] - s[1];
        double t = Math.max(0, Math.min(1, ((x - s[0]) * dx + (y - s[1]) * dy) / (dx * dx + dy * dy)));
        return new double[] {s[0] + t * dx, s[1] + t * dy};
    }

    /** The angle in degrees, 0 to 90, between the lines of a and b. */
    private static double angle(double[] a, double[] b) {
        double dot = (a[2] - a[0]) * (b[2] - b[0]) + (a[3] - a[1]) * (b[3] - b[1]);
        return Math.toDegrees(Math.acos(Math.min(1, Math.abs(dot) / (length(a) * length(b)))));
    }

    private static double length(double[] s) {
        return Math.hypot(s[2] - s[0], s[3] - s[1]);
    }
}

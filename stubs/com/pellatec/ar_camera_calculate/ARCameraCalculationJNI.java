/*
 * Stand-in for the SWIG module class ARCameraCalculationJNI and its native AR camera calculation
 * library (not served by any registry), in pure Java. As with SWIG, every struct lives behind an
 * opaque handle (a long key into MEMORY); a struct's member structs and std::vectors have handles
 * of their own, so the wrappers' getters hand out views into their parent.
 *
 * The camera model (all lengths in metres, angles in degrees):
 * - World: local east, north, up. ARPointsInfo.antennaPos_ is the antenna in it, antennaAtt_ the
 *   pole's attitude (x pitch, nose up; y roll, right side down; z heading, clockwise from north),
 *   so that body = Rz(-heading) Rx(pitch) Ry(roll) turns body axes (x right, y forward, z up along
 *   the pole) into world axes. poleLength_ is kept only: the camera's offset is taken from the
 *   antenna, so the projection needs no pole length.
 * - Camera in the body: CameraParameter.initInstallTranslations_ is its centre from the antenna in
 *   body axes; initInstallAngles_ (pitch, roll, yaw) turn it the same way from its rest, where it
 *   looks along the body's y with image x to the body's x and image y down the pole. No realignment
 *   is ever computed here, so Init's paths and isNewInstall change nothing.
 * - Image: pinhole with focalLength_ (fx, fy) and principalPoint_ (cx, cy) in pixels and distCoeffs_
 *   (k1, k2, p1, p2, k3) on the normalised point, as in OpenCV. A point behind the camera, or so
 *   far aside that the radial distortion no longer grows with the radius (where it would fold back
 *   into the image), has the image point (NaN, NaN); a point is in the image when
 *   0 <= u < imageWidth_ and 0 <= v < imageHeight_.
 * Process projects the stakeout targets (read with getResultTargetStakeoutPoint, which answers
 * whether the target is in the image, false for an index with no result), ARPointsInfo's
 * referencePos_ and objectPos_ into ARSolInfo (referencePos_, objectPos_, isOutOfImage_ 1 for out)
 * and returns the image points of the world points inputImgPoints.
 */
package com.pellatec.ar_camera_calculate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ARCameraCalculationJNI {
    private static final Map<Long, Object> MEMORY = new ConcurrentHashMap<>();
    private static final AtomicLong LAST = new AtomicLong();

    private static long alloc(Object struct) {
        long cPtr = LAST.incrementAndGet() * 8;
        MEMORY.put(cPtr, struct);
        return cPtr;
    }

    /** The struct behind cPtr; null for pointer 0 or a freed one, so using it throws. */
    @SuppressWarnings("unchecked")
    private static <T> T at(long cPtr) {
        return (T) MEMORY.get(cPtr);
    }

    /** SWIG's fixed-size array member: the Java array must have its size. */
    private static void setArray(double[] field, double[] value) {
        if (value.length != field.length) {
            throw new IndexOutOfBoundsException("incorrect array size");
        }
        System.arraycopy(value, 0, field, 0, field.length);
    }

    private static final class Camera {
        int width, height;
        final double[] focal = new double[2], principal = new double[2], dist = new double[5];
        final double[] angles = new double[3], translations = new double[3];
    }

    private static final class PointsInfo {
        final long referencePos = alloc(new double[3]), objectPos = alloc(new ArrayList<double[]>());
        final long antennaPos = alloc(new double[3]), antennaAtt = alloc(new double[3]);
        double poleLength;
    }

    private static final class SolInfo {
        final long referencePos = alloc(new double[2]), objectPos = alloc(new ArrayList<double[]>());
        final long isOutOfImage = alloc(new ArrayList<Integer>());
    }

    private static final class Core {
        final Camera camera = new Camera();
        final List<double[]> targets = new ArrayList<>(), results = new ArrayList<>();
        final double[] centre = new double[3];
        // Rows: the camera's x, y, z axes in world coordinates.
        final double[][] axes = new double[3][3];

        void pose(double[] antenna, double[] attitude) {
            double[][] body = rotation(attitude);
            double[][] install = rotation(camera.angles);
            for (int i = 0; i < 3; i++) {
                centre[i] = antenna[i];
                // Camera x, y, z at rest are body x, -z, y; the install angles turn them in the body.
                double x = 0, y = 0, z = 0;
                for (int k = 0; k < 3; k++) {
                    centre[i] += body[i][k] * camera.translations[k];
                    x += body[i][k] * install[k][0];
                    y -= body[i][k] * install[k][2];
                    z += body[i][k] * install[k][1];
                }
                axes[0][i] = x;
                axes[1][i] = y;
                axes[2][i] = z;
            }
        }

        double[] project(double[] point) {
            double[] c = new double[3];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    c[i] += axes[i][j] * (point[j] - centre[j]);
                }
            }
            double x = c[0] / c[2], y = c[1] / c[2], r2 = x * x + y * y;
            double[] k = camera.dist;
            if (c[2] <= 0 || 1 + 3 * k[0] * r2 + 5 * k[1] * r2 * r2 + 7 * k[4] * r2 * r2 * r2 <= 0) {
                return new double[] {Double.NaN, Double.NaN};
            }
            double radial = 1 + k[0] * r2 + k[1] * r2 * r2 + k[4] * r2 * r2 * r2;
            double xd = x * radial + 2 * k[2] * x * y + k[3] * (r2 + 2 * x * x);
            double yd = y * radial + k[2] * (r2 + 2 * y * y) + 2 * k[3] * x * y;
            return new double[] {camera.focal[0] * xd + camera.principal[0],
                    camera.focal[1] * yd + camera.principal[1]};
        }

        boolean inImage(double[] p) {
            return p[0] >= 0 && p[0] < camera.width && p[1] >= 0 && p[1] < camera.height;
        }
    }

    /** Rz(-a[2]) Rx(a[0]) Ry(a[1]), angles in degrees. */
    private static double[][] rotation(double[] a) {
        double cp = Math.cos(Math.toRadians(a[0])), sp = Math.sin(Math.toRadians(a[0]));
        double cr = Math.cos(Math.toRadians(a[1])), sr = Math.sin(Math.toRadians(a[1]));
        double ch = Math.cos(Math.toRadians(a[2])), sh = Math.sin(Math.toRadians(a[2]));
        double[][] xy = {{cr, 0, sr}, {sp * sr, cp, -sp * cr}, {-cp * sr, sp, cp * cr}};
        double[][] r = new double[3][3];
        for (int j = 0; j < 3; j++) {
            r[0][j] = ch * xy[0][j] + sh * xy[1][j];
            r[1][j] = -sh * xy[0][j] + ch * xy[1][j];
            r[2][j] = xy[2][j];
        }
        return r;
    }

    public static long new_Vector2d() {
        return alloc(new double[2]);
    }

    public static void delete_Vector2d(long cPtr) {
        MEMORY.remove(cPtr);
    }

    public static void Vector2d_x__set(long cPtr, Vector2d self, double value) {
        ARCameraCalculationJNI.<double[]>at(cPtr)[0] = value;
    }

    public static double Vector2d_x__get(long cPtr, Vector2d self) {
        return ARCameraCalculationJNI.<double[]>at(cPtr)[0];
    }

    public static void Vector2d_y__set(long cPtr, Vector2d self, double value) {
        ARCameraCalculationJNI.<double[]>at(cPtr)[1] = value;
    }

    public static double Vector2d_y__get(long cPtr, Vector2d self) {
        return ARCameraCalculationJNI.<double[]>at(cPtr)[1];
    }

    public static long new_Vector3d() {
        return alloc(new double[3]);
    }

    public static void delete_Vector3d(long cPtr) {
        MEMORY.remove(cPtr);
    }

    public static void Vector3d_x__set(long cPtr, Vector3d self, double value) {
        ARCameraCalculationJNI.<double[]>at(cPtr)[0] = value;
    }

    public static double Vector3d_x__get(long cPtr, Vector3d self) {
        return ARCameraCalculationJNI.<double[]>at(cPtr)[0];
    }

    public static void Vector3d_y__set(long cPtr, Vector3d self, double value) {
        ARCameraCalculationJNI.<double[]>at(cPtr)[1] = value;
    }

    public static double Vector3d_y__get(long cPtr, Vector3d self) {
        return ARCameraCalculationJNI.<double[]>at(cPtr)[1];
    }

    public static void Vector3d_z__set(long cPtr, Vector3d self, double value) {
        ARCameraCalculationJNI.<double[]>at(cPtr)[2] = value;
    }

    public static double Vector3d_z__get(long cPtr, Vector3d self) {
        return ARCameraCalculationJNI.<double[]>at(cPtr)[2];
    }

    public static long new_CameraParameter() {
        return alloc(new Camera());
    }

    public static void delete_CameraParameter(long cPtr) {
        MEMORY.remove(cPtr);
    }

    public static void CameraParameter_imageWidth__set(long cPtr, CameraParameter self, int value) {
        ARCameraCalculationJNI.<Camera>at(cPtr).width = value;
    }

    public static int CameraParameter_imageWidth__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).width;
    }

    public static void CameraParameter_imageHeight__set(long cPtr, CameraParameter self, int value) {
        ARCameraCalculationJNI.<Camera>at(cPtr).height = value;
    }

    public static int CameraParameter_imageHeight__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).height;
    }

    public static void CameraParameter_focalLength__set(long cPtr, CameraParameter self, double[] value) {
        setArray(ARCameraCalculationJNI.<Camera>at(cPtr).focal, value);
    }

    public static double[] CameraParameter_focalLength__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).focal.clone();
    }

    public static void CameraParameter_principalPoint__set(long cPtr, CameraParameter self, double[] value) {
        setArray(ARCameraCalculationJNI.<Camera>at(cPtr).principal, value);
    }

    public static double[] CameraParameter_principalPoint__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).principal.clone();
    }

    public static void CameraParameter_distCoeffs__set(long cPtr, CameraParameter self, double[] value) {
        setArray(ARCameraCalculationJNI.<Camera>at(cPtr).dist, value);
    }

    public static double[] CameraParameter_distCoeffs__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).dist.clone();
    }

    public static void CameraParameter_initInstallAngles__set(long cPtr, CameraParameter self, double[] value) {
        setArray(ARCameraCalculationJNI.<Camera>at(cPtr).angles, value);
    }

    public static double[] CameraParameter_initInstallAngles__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).angles.clone();
    }

    public static void CameraParameter_initInstallTranslations__set(long cPtr, CameraParameter self, double[] value) {
        setArray(ARCameraCalculationJNI.<Camera>at(cPtr).translations, value);
    }

    public static double[] CameraParameter_initInstallTranslations__get(long cPtr, CameraParameter self) {
        return ARCameraCalculationJNI.<Camera>at(cPtr).translations.clone();
    }

    public static long new_ARPointsInfo() {
        return alloc(new PointsInfo());
    }

    public static void delete_ARPointsInfo(long cPtr) {
        // Deleting handle 0, or a handle already deleted, makes info null here, and the next line
        // throws NullPointerException. In C++, delete of a null pointer does nothing.
        PointsInfo info = (PointsInfo) MEMORY.remove(cPtr);
        MEMORY.keySet().removeAll(List.of(info.referencePos, info.objectPos, info.antennaPos, info.antennaAtt));
    }

    public static void ARPointsInfo_referencePos__set(long cPtr, ARPointsInfo self, long value, Vector3d valueObj) {
        setArray(at(ARCameraCalculationJNI.<PointsInfo>at(cPtr).referencePos), at(value));
    }

    public static long ARPointsInfo_referencePos__get(long cPtr, ARPointsInfo self) {
        return ARCameraCalculationJNI.<PointsInfo>at(cPtr).referencePos;
    }

    public static void ARPointsInfo_objectPos__set(long cPtr, ARPointsInfo self, long value) {
        setVector(ARCameraCalculationJNI.<PointsInfo>at(cPtr).objectPos, value);
    }

    public static long ARPointsInfo_objectPos__get(long cPtr, ARPointsInfo self) {
        return ARCameraCalculationJNI.<PointsInfo>at(cPtr).objectPos;
    }

    public static void ARPointsInfo_antennaPos__set(long cPtr, ARPointsInfo self, long value, Vector3d valueObj) {
        setArray(at(ARCameraCalculationJNI.<PointsInfo>at(cPtr).antennaPos), at(value));
    }

    public static long ARPointsInfo_antennaPos__get(long cPtr, ARPointsInfo self) {
        return ARCameraCalculationJNI.<PointsInfo>at(cPtr).antennaPos;
    }

    public static void ARPointsInfo_antennaAtt__set(long cPtr, ARPointsInfo self, long value, Vector3d valueObj) {
        setArray(at(ARCameraCalculationJNI.<PointsInfo>at(cPtr).antennaAtt), at(value));
    }

    public static long ARPointsInfo_antennaAtt__get(long cPtr, ARPointsInfo self) {
        return ARCameraCalculationJNI.<PointsInfo>at(cPtr).antennaAtt;
    }

    public static void ARPointsInfo_poleLength__set(long cPtr, ARPointsInfo self, double value) {
        ARCameraCalculationJNI.<PointsInfo>at(cPtr).poleLength = value;
    }

    public static double ARPointsInfo_poleLength__get(long cPtr, ARPointsInfo self) {
        return ARCameraCalculationJNI.<PointsInfo>at(cPtr).poleLength;
    }

    public static long new_ARSolInfo() {
        return alloc(new SolInfo());
    }

    public static void delete_ARSolInfo(long cPtr) {
        SolInfo info = (SolInfo) MEMORY.remove(cPtr);
        MEMORY.keySet().removeAll(List.of(info.referencePos, info.objectPos, info.isOutOfImage));
    }

    public static void ARSolInfo_referencePos__set(long cPtr, ARSolInfo self, long value, Vector2d valueObj) {
        setArray(at(ARCameraCalculationJNI.<SolInfo>at(cPtr).referencePos), at(value));
    }

    public static long ARSolInfo_referencePos__get(long cPtr, ARSolInfo self) {
        return ARCameraCalculationJNI.<SolInfo>at(cPtr).referencePos;
    }

    public static void ARSolInfo_isOutOfImage__set(long cPtr, ARSolInfo self, long value) {
        setVector(ARCameraCalculationJNI.<SolInfo>at(cPtr).isOutOfImage, value);
    }

    public static long ARSolInfo_isOutOfImage__get(long cPtr, ARSolInfo self) {
        return ARCameraCalculationJNI.<SolInfo>at(cPtr).isOutOfImage;
    }

    public static void ARSolInfo_objectPos__set(long cPtr, ARSolInfo self, long value) {
        setVector(ARCameraCalculationJNI.<SolInfo>at(cPtr).objectPos, value);
    }

    public static long ARSolInfo_objectPos__get(long cPtr, ARSolInfo self) {
        return ARCameraCalculationJNI.<SolInfo>at(cPtr).objectPos;
    }

    /** The core keeps its own copy of the camera parameters. */
    public static long new_ARCore(long paras, CameraParameter parasObj) {
        Camera from = at(paras);
        Core core = new Core();
        core.camera.width = from.width;
        core.camera.height = from.height;
        setArray(core.camera.focal, from.focal);
        setArray(core.camera.principal, from.principal);
        setArray(core.camera.dist, from.dist);
        setArray(core.camera.angles, from.angles);
        setArray(core.camera.translations, from.translations);
        return alloc(core);
    }

    public static void delete_ARCore(long cPtr) {
        MEMORY.remove(cPtr);
    }

    /** True when the camera parameters make a camera: an image size and focal lengths above 0. */
    public static boolean ARCore_Init(long cPtr, ARCore self, String engine, String camParaPath,
            String imuRealignMatrixStoragePath, String globalPath, boolean isNewInstall) {
        Camera camera = ARCameraCalculationJNI.<Core>at(cPtr).camera;
        return camera.width > 0 && camera.height > 0 && camera.focal[0] > 0 && camera.focal[1] > 0;
    }

    public static boolean ARCore_addTargetStakeoutInputPoints(long cPtr, ARCore self, long point, Vector3d pointObj) {
        return ARCameraCalculationJNI.<Core>at(cPtr).targets.add(ARCameraCalculationJNI.<double[]>at(point).clone());
    }

    public static ArrayList<Vector2d> ARCore_Process(long cPtr, ARCore self, long inputPoints, ARPointsInfo inputPointsObj,
            long inSolInfo, ARSolInfo inSolInfoObj, ArrayList<Vector3d> inputImgPoints) {
        Core core = at(cPtr);
        PointsInfo points = at(inputPoints);
        SolInfo sol = at(inSolInfo);
        core.pose(at(points.antennaPos), at(points.antennaAtt));
        core.results.clear();
        for (double[] target : core.targets) {
            core.results.add(core.project(target));
        }
        setArray(at(sol.referencePos), core.project(at(points.referencePos)));
        List<double[]> objects = at(sol.objectPos);
        List<Integer> out = at(sol.isOutOfImage);
        objects.clear();
        out.clear();
        for (double[] object : ARCameraCalculationJNI.<List<double[]>>at(points.objectPos)) {
            double[] p = core.project(object);
            objects.add(p);
            out.add(core.inImage(p) ? 0 : 1);
        }
        ArrayList<Vector2d> image = new ArrayList<>();
        for (Vector3d point : inputImgPoints) {
            double[] p = core.project(at(Vector3d.getCPtr(point)));
            Vector2d v = new Vector2d();
            v.setX_(p[0]);
            v.setY_(p[1]);
            image.add(v);
        }
        return image;
    }

    /** Fills resultPoint with target index's image point of the last Process; true when it is in the image. */
    public static boolean ARCore_getResultTargetStakeoutPoint(long cPtr, ARCore self, int index, long resultPoint,
            Vector2d resultPointObj) {
        Core core = at(cPtr);
        if (index < 0 || index >= core.results.size()) {
            return false;
        }
        setArray(at(resultPoint), core.results.get(index));
        return core.inImage(core.results.get(index));
    }

    public static int ARCore_getResultTargetStakeoutPointSize(long cPtr, ARCore self) {
        return ARCameraCalculationJNI.<Core>at(cPtr).results.size();
    }

    /** Copies the std::vector behind from into the one behind to. */
    private static void setVector(long to, long from) {
        List<Object> copy = new ArrayList<>();
        for (Object element : ARCameraCalculationJNI.<List<?>>at(from)) {
            copy.add(element instanceof double[] ? ((double[]) element).clone() : element);
        }
        List<Object> target = at(to);
        target.clear();
        target.addAll(copy);
    }
}

/*
 * Builds a camera model and a pole pose from name=values settings, hands the targets to ARCore,
 * runs one Process pass and prints each target's image pixel and whether it lies inside the image.
 * Defaults are stored first and arguments replace them by name, while bare arguments become
 * targets. The calls must come in this order: camera parameters before the core is built, Init
 * before targets are added, targets and pose before Process, results only after it, and delete
 * last.
 */
package ar;

import com.pellatec.ar_camera_calculate.ARCore;
import com.pellatec.ar_camera_calculate.ARPointsInfo;
import com.pellatec.ar_camera_calculate.ARSolInfo;
import com.pellatec.ar_camera_calculate.CameraParameter;
import com.pellatec.ar_camera_calculate.Vector2d;
import com.pellatec.ar_camera_calculate.Vector3d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * AR stakeout: projects target points into the camera image of a survey pole and tells which are
 * outside it. Arguments (all optional): name=values settings and targets as east,north,up.
 * <pre>
 *   size=1920,1080 focal=1000,1000 principal=960,540 dist=0,0,0,0,0   camera (pixels; k1,k2,p1,p2,k3)
 *   install=0,0,0 offset=0,0,-0.2     camera angles (pitch,roll,yaw, deg) and centre from the antenna (m)
 *   antenna=0,0,2 attitude=0,0,0 pole=2   antenna (east,north,up m), pitch,roll,heading (deg), pole (m)
 *   0,10,0 1,5,0 0,-5,0 30,5,0        targets (east,north,up m)
 * </pre>
 */
public class ArStakeout {
    public static void main(String[] args) {
        // Every name is seeded here because the lookups below index straight into set.get(...) and
        // would fail on a missing one.
        Map<String, double[]> set = new HashMap<>();
        for (String s : ("size=1920,1080 focal=1000,1000 principal=960,540 dist=0,0,0,0,0 install=0,0,0"
                + " offset=0,0,-0.2 antenna=0,0,2 attitude=0,0,0 pole=2").split(" ")) {
            set.put(s.split("=")[0], numbers(s.split("=")[1]));
        }
        List<double[]> targets = new ArrayList<>();
        for (String arg : args) {
            if (arg.contains("=")) {
                // A setting replaces its default whole, so it must carry as many numbers as are
                // read later: size=1920 alone fails at set.get("size")[1]. An unknown name is
                // stored but never read.
                set.put(arg.split("=")[0], numbers(arg.split("=")[1]));
            } else {
                // A target needs at least three numbers, since vector reads indices 0 to 2; any
                // further numbers are ignored.
                targets.add(numbers(arg));
            }
        }
        if (targets.isEmpty()) {
            for (String s : new String[] {"0,10,0", "1,5,0", "0,-5,0", "30,5,0"}) {
                targets.add(numbers(s));
            }
        }

        CameraParameter camera = new CameraParameter();
        camera.setImageWidth_((int) set.get("size")[0]);
        camera.setImageHeight_((int) set.get("size")[1]);
        camera.setFocalLength_(set.get("focal"));
        camera.setPrincipalPoint_(set.get("principal"));
        camera.setDistCoeffs_(set.get("dist"));
        camera.setInitInstallAngles_(set.get("install"));
        camera.setInitInstallTranslations_(set.get("offset"));
        ARCore core = new ARCore(camera);
        if (!core.Init("stakeout", "", "", "", true)) {
            System.out.println("Init refused the camera parameters");
            return;
        }
        for (double[] t : targets) {
            // Results are read back by index and paired with targets.get(i), which relies on the
            // results keeping the order of this loop.
            core.addTargetStakeoutInputPoints(vector(t));
        }
        ARPointsInfo points = new ARPointsInfo();
        points.setAntennaPos_(vector(set.get("antenna")));
        points.setAntennaAtt_(vector(set.get("attitude")));
        points.setPoleLength_(set.get("pole")[0]);
        core.Process(points, new ARSolInfo(), new ArrayList<>());

        // One Vector2d is filled by every getResultTargetStakeoutPoint call, so each pixel is
        // printed before the next call overwrites it.
        Vector2d pixel = new Vector2d();
        for (int i = 0; i < core.getResultTargetStakeoutPointSize(); i++) {
            boolean inside = core.getResultTargetStakeoutPoint(i, pixel);
            double[] t = targets.get(i);
            System.out.printf(Locale.ROOT, "target %d (%.3f, %.3f, %.3f) -> image (%.1f, %.1f) %s%n", i + 1,
                    t[0], t[1], t[2], pixel.getX_(), pixel.getY_(), inside ? "in the image" : "OUTSIDE the image");
        }
        core.delete();
    }

    /**
     * Parses a comma-separated list, e.g. "1,5,0" gives {1, 5, 0}; a part that is not a number, an
     * empty one included, throws NumberFormatException.
     */
    private static double[] numbers(String list) {
        String[] parts = list.split(",");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return values;
    }

    private static Vector3d vector(double[] v) {
        Vector3d vector = new Vector3d();
        vector.setX_(v[0]);
        vector.setY_(v[1]);
        vector.setZ_(v[2]);
        return vector;
    }
}

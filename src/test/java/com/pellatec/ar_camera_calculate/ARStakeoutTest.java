/*
 * Projects world targets into the camera image through ARCore and checks each pixel against a
 * hand-computed pinhole projection with one radial distortion term. setUp builds the camera and
 * the antenna pose. Each test registers stakeout targets, runs Process once with that pose, then
 * reads the results by index. The boolean result is false for a target behind the camera or
 * outside the image.
 */
package com.pellatec.ar_camera_calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * AR stakeout through ARCore: a 1920 x 1080 camera (f 1000, principal point 960, 540, k1 -0.05)
 * 0.2 m below the antenna at (100, 200, 30), the pole heading east, so the camera looks east with
 * image x to the south and image y down.
 */
public class ARStakeoutTest {
  private ARCore core;
  private ARPointsInfo points;

  private static Vector3d vector(double x, double y, double z) {
    Vector3d v = new Vector3d();
    v.setX_(x);
    v.setY_(y);
    v.setZ_(z);
    return v;
  }

  @Before
  public void setUp() {
    CameraParameter camera = new CameraParameter();
    camera.setImageWidth_(1920);
    camera.setImageHeight_(1080);
    // fx and fy are both 1000 and only k1 is set among the distortion coefficients, so the
    // expected pixel needs just one radial factor.
    camera.setFocalLength_(new double[] {1000, 1000});
    camera.setPrincipalPoint_(new double[] {960, 540});
    camera.setDistCoeffs_(new double[] {-0.05, 0, 0, 0, 0});
    camera.setInitInstallAngles_(new double[] {0, 0, 0});
    // The camera sits 0.2 m below the antenna, so with the antenna at height 30 it is at 29.8 m.
    camera.setInitInstallTranslations_(new double[] {0, 0, -0.2});
    core = new ARCore(camera);
    // Init must succeed before Process; the test stops here if it returns false.
    assertTrue(core.Init("stakeout", "", "", "", true));
    points = new ARPointsInfo();
    points.setAntennaPos_(vector(100, 200, 30));
    points.setAntennaAtt_(vector(0, 0, 90));
    points.setPoleLength_(2);
  }

  @Test
  public void targetInFrontLandsAtPinholePixel() {
    // 10 m ahead, 1 m to the right, 0.5 m below the camera: x/z = 0.1, y/z = 0.05.
    Vector3d target = vector(110, 199, 29.3);
    assertTrue(core.addTargetStakeoutInputPoints(target));
    // The same target is also passed as a world point, so Process returns its pixel in the list as
    // well as in the stakeout result.
    ArrayList<Vector3d> world = new ArrayList<>(List.of(target));
    List<Vector2d> image = core.Process(points, new ARSolInfo(), world);

    // With r squared = 0.01 + 0.0025 = 0.0125, the factor is 1 - 0.05 x 0.0125 = 0.999375, giving
    // u = 1059.9375 and v = 589.96875.
    double radial = 1 - 0.05 * (0.1 * 0.1 + 0.05 * 0.05);
    double u = 960 + 1000 * 0.1 * radial, v = 540 + 1000 * 0.05 * radial;
    assertEquals(1, core.getResultTargetStakeoutPointSize());
    Vector2d result = new Vector2d();
    assertTrue(core.getResultTargetStakeoutPoint(0, result));
    assertEquals(u, result.getX_(), 1e-6);
    assertEquals(v, result.getY_(), 1e-6);
    assertEquals(u, image.get(0).getX_(), 1e-6);
    assertEquals(v, image.get(0).getY_(), 1e-6);
  }

  @Test
  public void targetsBehindOrAsideAreOutside() {
    core.addTargetStakeoutInputPoints(vector(90, 200, 30)); // 10 m behind
    core.addTargetStakeoutInputPoints(vector(110, 185, 29.8)); // 15 m right of 10 m ahead: u > 1920
    core.addTargetStakeoutInputPoints(vector(110, 200, 29.8)); // straight ahead: the principal point
    // No extra world points are passed; the results come from the three stakeout inputs only.
    core.Process(points, new ARSolInfo(), new ArrayList<>());

    assertEquals(3, core.getResultTargetStakeoutPointSize());
    Vector2d result = new Vector2d();
    assertFalse(core.getResultTargetStakeoutPoint(0, result));
    // A point behind the camera has no valid projection, and its x is set to NaN.
    assertTrue(Double.isNaN(result.getX_()));
    assertFalse(core.getResultTargetStakeoutPoint(1, result));
    // 15 m to the side at 10 m ahead gives x/z = 1.5, r squared = 2.25, factor 0.8875 and u = 960
    // + 1331.25 = 2291.25. That is past the 1920-pixel width, so the call returns false yet still
    // writes the pixel.
    assertEquals(960 + 1000 * 1.5 * (1 - 0.05 * 2.25), result.getX_(), 1e-6);
    assertTrue(core.getResultTargetStakeoutPoint(2, result));
    // Straight ahead projects to the principal point, where r is zero and distortion has no
    // effect.
    assertEquals(960, result.getX_(), 1e-6);
    assertEquals(540, result.getY_(), 1e-6);
    // Index 3 is past the three results and returns false.
    assertFalse(core.getResultTargetStakeoutPoint(3, result));
  }
}

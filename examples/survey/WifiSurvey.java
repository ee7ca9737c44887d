/*
 * Stores the output path in a system property and runs the single test below through JUnitCore,
 * which gives it Robolectric's Android with native graphics. The test generates two JPEG frames
 * and starts a SurveyDevice with them. It runs the visual survey until three camera frames, three
 * previews and the expected IMU bytes have arrived, then destroys it and runs the laser survey
 * until three $LASER results arrive. Finally the last preview is shown in GeoImagePerView, tapped
 * once and drawn into a PNG. The callbacks fill shared counters and lists that the await
 * conditions read.
 */
package survey;

import static surveydevice.WifiHost.await;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.manager.LaserDataManage;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;
import com.pellatec.portraitlib.manager.VisualSurveyCallBackListener;
import com.pellatec.portraitlib.manager.VisualSurveyManage;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.utlis.InssStatus;
import com.pellatec.portraitlib.view.GeoImagePerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import surveydevice.SurveyDevice;
import surveydevice.WifiHost;

/**
 * A visual and a Wi-Fi laser survey against the survey device's stand-in on loopback,
 * under Robolectric as Android's host, then a received frame shown and tapped in GeoImagePerView,
 * saved as a PNG. Start:
 * mvn -B -q -Pexample test-compile exec:exec -Dexample=survey.WifiSurvey -Dargs="target/survey-view.png"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSurvey {
    /**
     * Frame size shared by the generated pictures, setImageWH, init3 and the laser camera matrix;
     * the tap arithmetic further down assumes 320 x 240.
     */
    private static final int W = 320;
    private static final int H = 240;

    public static void main(String[] args) {
        // The test method takes no arguments, so the path reaches it through this property; with
        // no argument the default is used.
        System.setProperty("survey.png", args.length > 0 ? args[0] : "target/survey-view.png");
        Result result = JUnitCore.runClasses(WifiSurvey.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // A pole with a red target in front of the sky (its colour given) and the ground.
    private static byte[] picture(int number, int sky) throws Exception {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Painted in order, later over earlier: sky over the whole frame, ground over rows 150 to
        // 239, the white pole over x 196 to 203 and rows 60 to 169, and the red target over x 190
        // to 209 and rows 50 to 69.
        int[][] rects = {{sky, 0, 0, W, H}, {0x557733, 0, 150, W, 90}, {0xFFFFFF, 196, 60, 8, 110}, {0xFF0000, 190, 50, 20, 20}};
        for (int[] r : rects) {
            g.setColor(new Color(r[0]));
            g.fillRect(r[1], r[2], r[3], r[4]);
        }
        g.drawString("frame " + number, 12, 30);
        return SurveyDevice.jpeg(image);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiHost host = new WifiHost();
        List<byte[]> pictures = List.of(picture(1, 0x88AACC), picture(2, 0xCCAA88));
        double[] pose = {31.2304, 121.4737, 12.5, 1.5, -0.5, 90};
        // Written by the survey callbacks and read by the await conditions, hence the concurrent
        // types.
        List<byte[]> previews = new CopyOnWriteArrayList<>();
        AtomicInteger cameraFrames = new AtomicInteger();
        AtomicInteger imuBytes = new AtomicInteger();
        Map<PortraitWifiTcpManage.SocketModel, NetworkState> states = new ConcurrentHashMap<>();
        // The device is closed after both surveys; the view part below uses only the kept
        // previews.
        try (SurveyDevice device = new SurveyDevice(pictures, new int[]{1500, 2750, 4125}, 3, pose)) {
            System.out.println("== Visual survey (camera 8000, preview 8100, IMU 7000)");
            VisualSurveyManage visual = new VisualSurveyManage(context);
            visual.setVisualSurveyCallBackListener(new VisualSurveyCallBackListener() {
                @Override
                public void onConnectedCallBack(PortraitWifiTcpManage.SocketModel socketModel, NetworkState networkState) {
                    // Every chunk received reports RXD again: only changes are printed.
                    if (states.put(socketModel, networkState) != networkState) {
                        // put returns the previous state, null on a socket's first report, so each
                        // socket's first state always prints.
                        System.out.println("state " + socketModel + ": " + networkState);
                    }
                }

                @Override
                public void imageAppend(int type, byte[] jpegDat, float exposureMs, String timestamp, byte pictureType) {
                    // calculateAppend runs while the line is built, before the counter rises, so
                    // await counts a frame only after it was passed on.
                    System.out.println("camera frame: " + jpegDat.length + " bytes, type " + pictureType + ", " + exposureMs
                            + " ms, at " + timestamp + " -> " + visual.calculateAppend(type, jpegDat, exposureMs, timestamp, pictureType));
                    cameraFrames.incrementAndGet();
                }

                @Override
                public void previewAppend(byte[] bitmapBuffer) {
                    System.out.println("preview frame: " + bitmapBuffer.length + " bytes");
                    // Kept for the view at the end, which shows the last one.
                    previews.add(bitmapBuffer);
                }

                @Override
                public void imuAppend(byte[] data, int size) {
                    System.out.println("IMU: " + size + " bytes");
                    visual.imuAppend(data, size);
                    imuBytes.addAndGet(size);
                }
            });
            visual.setImageWH(W, H);
            System.out.println("init3: " + visual.init3(new double[]{0, 0, 0, W, H, 300}, new double[]{0}));
            visual.connectTcp();
            host.available(3);
            // All three counts must hold at once, so waiting goes on until the last of them
            // arrives.
            await(() -> cameraFrames.get() == 3 && previews.size() == 3 && imuBytes.get() == 3 * 92);
            visual.destroy();

            // The IMU channel has one listener, so the laser survey comes after the visual one.
            System.out.println("== Wi-Fi laser survey (preview 6000, laser 7200, IMU 7000)");
            LaserDataManage laser = new LaserDataManage(context);
            List<GeoLaserInfo> results = new CopyOnWriteArrayList<>();
            laser.setDataCallbackListener(new LaserDataManage.OnLaserDataCallbackListener() {
                @Override
                public void imageAppend(byte[] array, String path) {
                    System.out.println("preview frame: " + array.length + " bytes");
                }

                @Override
                public void imuAppend(byte[] array, int size) {
                    System.out.println("IMU: " + size + " bytes");
                }

                @Override
                public void onCallbackInssStatus(InssStatus status) {
                    System.out.println("InssStatus: " + status);
                }

                @Override
                public void onLaserCallBack(double distance, String quality, char color) {
                    System.out.println("distance: " + distance + " mm");
                }

                @Override
                public void onMediaLoadSuccess() {
                    System.out.println("preview connected");
                }

                @Override
                public void onResultLaserInfo(GeoLaserInfo geoLaserInfo) {
                    System.out.println("$LASER result: " + geoLaserInfo);
                    results.add(geoLaserInfo);
                }
            });
            // Nine values in row-major pinhole form, focal 300 on both axes and the principal
            // point at the frame centre, 160, 120; the five distortion coefficients are zeros.
            System.out.println("initLaserParameter: " + laser.initLaserParameter(W, H,
                    new double[]{300, 0, W / 2.0, 0, 300, H / 2.0, 0, 0, 1}, new double[5]));
            laser.connectTcp();
            host.available(3);
            // Each onResultLaserInfo adds one entry, so this waits for three $LASER results.
            await(() -> results.size() == 3);
            laser.release();
        }

        System.out.println("== GeoImagePerView with the last preview frame");
        // The visual survey's wait guarantees three previews, so this index is 2.
        byte[] jpeg = previews.get(previews.size() - 1);
        GeoImagePerView view = new GeoImagePerView(context);
        // Measured and laid out to exactly 480 x 400 here, since no window does it, so the view
        // has its size before the bitmap and the touches arrive.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
        view.setOnMyClickListener((x, y) -> System.out.println("tapped pixel: " + x + ", " + y));
        view.setmBitmap2(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        // The 320 x 240 frame is fitted at scale 1.5 into 480 x 360, 20 px from the top: the
        // tap lands on the red marker, pixel (200, 60).
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time, so they form a single tap at (300, 110): (300 - 0)
            // / 1.5 = 200 and (110 - 20) / 1.5 = 60 in frame pixels.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 300, 110, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Bitmap shot = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888);
        // Drawing real pixels through a Canvas needs the NATIVE graphics mode set on the class.
        view.draw(new Canvas(shot));
        File png = new File(System.getProperty("survey.png"));
        // getAbsoluteFile gives a bare file name a parent directory, which mkdirs then creates if
        // missing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }
}

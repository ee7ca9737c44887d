/*
 * Stand-in for the native vision and laser engine libTheia22.so, which can't be had here. The JNI
 * bridge (stubs/native/bridge.c, nativebridge.NativeBridge) binds every native method of
 * LibARCore, LibISCore and LibTheia to the public static method of the same name and parameter
 * types below; where two of them declare the same method, one serves both (one engine). Only the
 * natives the project calls have a member here; the others stay unbound.
 */
package com.quavera.theia;

import com.pellatec.portraitlib.utlis.BufferData2;
import com.pellatec.portraitlib.utlis.CheckoutCalculate;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The engine works from what it is given.
 * <p>
 * IMU frames (imuAppend; 92 bytes, little-endian): 0 "fmia", 4 double time (s), 12 double
 * latitude, 20 double longitude, 28 double height, 36 float std N/E/D, 48 float pitch/roll/yaw,
 * 60 float std pitch/roll/yaw, 72 byte state (bit 1: position fixed), 73 reserved, 88 uint16 =
 * low half of CheckoutCalculate.calculate_CRC32 over bytes 4 to 87, 90 "ed". Chunks may hold
 * noise, several frames or part of one (kept for the next chunk); frames failing the check are
 * skipped. The last good frame gives position and attitude.
 * <p>
 * Sentences end with "*" and the XOR of the characters between "$" and "*" in hex.
 * <ul>
 * <li>laserMeasure: $LASER,time,distance,remapX,remapY,lat,lon,height,stdN,stdE,stdD,pitch,roll,
 * yaw,stdPitch,stdRoll,stdYaw,configpass,validId,status. Status (hex): bit 0 not initialised
 * (no successful init21), bit 1 position fixed. validId counts the measurements taken with an IMU
 * frame and a distance above 0, else 0. Remap is the laser spot from the calibration fit, else
 * camK's principal point.</li>
 * <li>imageAppend, imageAppendByTime (rows, cols, channel, data, exposure, time):
 * "" before init2/init3; then, until an IMU frame came (exit forgets it), "$TSTAT,frame,time,
 * channel,exposure ms,bytes", after that "$RTKPOS,frame,time,lat,lon,height,exposure,bytes,state"
 * (state hex, bit 0 set while the position is not fixed); each followed by a line "$DSTAT,frame,
 * rows,cols,channel,bytes". positionCompute answers the $RTKPOS line for the position it is
 * given.</li>
 * <li>Calibration (caliStart .. caliStop): caliUpdate finds the laser spot, the brightest pixel
 * of the gray frame (width, height, stride) within the mask, and answers "$CALI,update,x,y,peak,
 * samples"; caliLaserUpdate(Mask) keeps the distance when hasPoint is '1' (and the mask x, y,
 * width, height); caliCapture adds (spot, distance) and answers the sample count, -1 when it
 * can't; caliResult21 fills u0, ku, v0, kv, n of the fit x = u0 + ku / d, y = v0 + kv / d.</li>
 * <li>Records: recordStart makes the folder and writes each answer to "theia.rec" in it;
 * recordStop(bSave) deletes that file unless bSave. recordCapture copies the last frame and its
 * "frame,time" text into the caller's buffers. setLogFile appends every call's answer to that
 * file.</li>
 * </ul>
 */
public class Theia22 {
    private static final String VERSION = "Theia22 stand-in 1.0";
    private static final int IMU_LENGTH = 92;

    private static final BufferData2 imuBuffer = new BufferData2();
    private static ByteBuffer imu;
    private static boolean laserReady;
    private static boolean imageReady;
    private static double[] camK;
    private static int measured;
    private static int frames;
    private static byte[] lastFrame;
    private static String lastTime;
    private static String logPath;
    private static File record;

    private static boolean caliOn;
    private static int caliUpdates;
    private static int[] mask;
    private static int[] spot;
    private static double caliDistance;
    private static final List<double[]> samples = new ArrayList<>();

    // ---- set-up, log and records

    public static synchronized boolean init21(double[] lines, double[] wh, double[] camK, double[] camDistort) {
        laserReady = sized(new double[][]{lines, wh, camK, camDistort}, 3, 2, 9, 5);
        Theia22.camK = laserReady ? camK.clone() : null;
        log("init21 " + laserReady);
        return laserReady;
    }

    public static synchronized boolean init2(double[] angles, double[] wh, double[] gnss, double[] k, double[] r, double[] t, double[] h) {
        imageReady = sized(new double[][]{angles, wh, gnss, k, r, t, h}, 3, 2, 0, 0, 0, 0, 0);
        log("init2 " + imageReady);
        return imageReady;
    }

    /** model is [x, y, z, W*P, H*P, f], install at least one value. */
    public static synchronized boolean init3(double[] angles, double[] wh, double[] model, double[] install) {
        imageReady = sized(new double[][]{angles, wh, model, install}, 3, 2, 6, 0);
        log("init3 " + imageReady);
        return imageReady;
    }

    /** Each array non-null and of the size given, or non-empty where the size is 0. */
    private static boolean sized(double[][] arrays, int... sizes) {
        for (int i = 0; i < sizes.length; i++) {
            if (arrays[i] == null || arrays[i].length == 0 || (sizes[i] > 0 && arrays[i].length != sizes[i])) {
                return false;
            }
        }
        return true;
    }

    public static synchronized void setLogFile(String filePath) {
        logPath = filePath;
        new File(filePath).getAbsoluteFile().getParentFile().mkdirs();
        log("log " + VERSION);
    }

    public static synchronized void setCameraInfo(String cameraFile, String distortApiCode, float scale) {
        log("camera " + cameraFile + "," + distortApiCode + "," + scale);
    }

    public static String version() {
        return VERSION;
    }

    public static synchronized void exit() {
        imageReady = false;
        imu = null;
        frames = 0;
        lastFrame = null;
        record = null;
        log("exit");
    }

    public static synchronized boolean recordStart(String outputPath) {
        File dir = new File(outputPath);
        dir.mkdirs();
        record = dir.isDirectory() ? new File(dir, "theia.rec") : null;
        log("record " + outputPath + " " + (record != null));
        return record != null;
    }

    public static boolean recordStart2(String outputPath, boolean isForecast) {
        return recordStart(outputPath);
    }

    public static synchronized boolean recordStop(boolean bSave) {
        if (record == null) {
            return false;
        }
        if (!bSave) {
            record.delete();
        }
        record = null;
        log("record stop " + bSave);
        return true;
    }

    public static synchronized boolean recordRunning() {
        return record != null;
    }

    public static synchronized boolean recordCapture(byte[] image, byte[] info) {
        String text = lastFrame == null ? "no frame" : frames + "," + lastTime;
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, info, 0, Math.min(bytes.length, info.length));
        if (lastFrame == null) {
            return false;
        }
        System.arraycopy(lastFrame, 0, image, 0, Math.min(lastFrame.length, image.length));
        write(record, "capture " + text);
        log("capture " + text);
        return true;
    }

    private static void log(String line) {
        if (logPath != null) {
            write(new File(logPath), line);
        }
    }

    private static void write(File file, String line) {
        if (file == null) {
            return;
        }
        try {
            Files.writeString(file.toPath(), line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- IMU and laser

    public static synchronized void imuAppend(byte[] datas, int nLen) {
        imuBuffer.Append(datas, Math.max(0, Math.min(nLen, datas.length)));
        byte[] frame = new byte[IMU_LENGTH];
        while (imuBuffer.peekData(frame, IMU_LENGTH, 0)) {
            ByteBuffer b = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
            if (new String(frame, 0, 4, StandardCharsets.US_ASCII).equals("fmia") && frame[90] == 'e' && frame[91] == 'd'
                    && (CheckoutCalculate.calculate_CRC32(frame, 4, 84) & 0xFFFF) == (b.getShort(88) & 0xFFFF)) {
                imu = b;
                frame = new byte[IMU_LENGTH];
                imuBuffer.Delete(IMU_LENGTH);
            } else {
                imuBuffer.Delete(1);
            }
        }
    }

    private static boolean fixed() {
        return imu != null && (imu.get(72) & 0x02) != 0;
    }

    public static synchronized String laserMeasure(double dis, String api) {
        boolean valid = imu != null && dis > 0;
        if (valid) {
            measured++;
        }
        double[] fit = new double[5];
        caliFit(fit);
        boolean fitted = fit[4] > 0 && dis > 0;
        double x = fitted ? fit[0] + fit[1] / dis : camK == null ? 0 : camK[2];
        double y = fitted ? fit[2] + fit[3] / dis : camK == null ? 0 : camK[5];
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "LASER,%.3f,%.3f,%.2f,%.2f",
                imu == null ? 0 : imu.getDouble(4), dis, x, y));
        for (int i = 0; i < 3; i++) {
            s.append(String.format(Locale.ROOT, ",%.9f", imu == null ? 0 : imu.getDouble(12 + 8 * i)));
        }
        for (int i = 0; i < 9; i++) {
            s.append(String.format(Locale.ROOT, ",%.4f", imu == null ? 0 : imu.getFloat(36 + 4 * i)));
        }
        s.append(laserReady ? ",1," : ",0,").append(valid ? measured : 0).append(',')
                .append(Integer.toHexString((laserReady ? 0 : 1) | (fixed() ? 2 : 0)).toUpperCase(Locale.ROOT));
        return answer(s.toString());
    }

    // ---- images

    public static String imageAppend(int rows, int cols, int channel, byte[] datas, float exposure, String time) {
        return image(rows, cols, channel, datas, exposure, time);
    }

    public static String imageAppendByTime(int rows, int cols, int channel, byte[] buffer, float exposure, String time) {
        return image(rows, cols, channel, buffer, exposure, time);
    }

    private static synchronized String image(int rows, int cols, int channel, byte[] data, float exposure, String time) {
        if (!imageReady) {
            return "";
        }
        frames++;
        lastFrame = data;
        lastTime = time;
        String first = imu == null
                ? String.format(Locale.ROOT, "TSTAT,%d,%s,%d,%d,%d", frames, time, channel, Math.round(exposure), data.length)
                : position(time, imu.getDouble(12), imu.getDouble(20), imu.getDouble(28), exposure, data.length);
        return answer(first) + "\r\n" + answer(String.format(Locale.ROOT, "DSTAT,%d,%d,%d,%d,%d", frames, rows, cols, channel, data.length));
    }

    private static String position(String time, double lat, double lon, double height, float exposure, int bytes) {
        return String.format(Locale.ROOT, "RTKPOS,%d,%s,%.9f,%.9f,%.4f,%.3f,%d,%X", frames, time, lat, lon, height, exposure, bytes, fixed() ? 2 : 1);
    }

    public static synchronized String positionCompute(float[] BLH, String apiCode) {
        if (!imageReady) {
            return "";
        }
        return answer(position(apiCode, BLH[0], BLH[1], BLH[2], 0, 0));
    }

    private static String answer(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        String line = String.format(Locale.ROOT, "$%s*%02X", body, sum);
        write(record, line);
        log(line);
        return line;
    }

    // ---- laser calibration

    public static synchronized void caliStart(int pitchLayerCol, int pitchRowNum, int pitchLayerNum, char chPitchDirA) {
        caliOn = true;
        caliUpdates = 0;
        mask = null;
        spot = null;
        caliDistance = 0;
        samples.clear();
        log("cali start " + pitchLayerCol + "," + pitchRowNum + "," + pitchLayerNum + "," + chPitchDirA);
    }

    public static synchronized String caliUpdate(int width, int height, int stride, byte[] points) {
        if (!caliOn) {
            return "";
        }
        caliUpdates++;
        int[] m = mask == null ? new int[]{0, 0, width, height} : mask;
        spot = null;
        for (int y = Math.max(0, m[1]); y < Math.min(height, m[1] + m[3]); y++) {
            for (int x = Math.max(0, m[0]); x < Math.min(width, m[0] + m[2]); x++) {
                int v = points[y * stride + x] & 0xFF;
                if (spot == null || v > spot[2]) {
                    spot = new int[]{x, y, v};
                }
            }
        }
        return spot == null ? "" : answer(String.format(Locale.ROOT, "CALI,%d,%d,%d,%d,%d", caliUpdates, spot[0], spot[1], spot[2], samples.size()));
    }

    public static synchronized void caliLaserUpdate(double distance, char hasPoint) {
        caliDistance = hasPoint == '1' ? distance : 0;
    }

    public static synchronized void caliLaserUpdateMask(double distance, char hasPoint, int x, int y, int width, int height) {
        caliLaserUpdate(distance, hasPoint);
        mask = new int[]{x, y, width, height};
    }

    public static synchronized int caliCapture() {
        if (!caliOn || spot == null || caliDistance <= 0) {
            return -1;
        }
        samples.add(new double[]{spot[0], spot[1], 1 / caliDistance});
        log("cali capture " + samples.size());
        return samples.size();
    }

    public static synchronized void caliResult21(double[] datas) {
        double[] fit = new double[5];
        caliFit(fit);
        System.arraycopy(fit, 0, datas, 0, Math.min(fit.length, datas.length));
    }

    /** Least squares of x and y against 1 / distance: u0, ku, v0, kv, samples. */
    private static void caliFit(double[] fit) {
        int n = samples.size();
        double sw = 0, sww = 0, sx = 0, swx = 0, sy = 0, swy = 0;
        for (double[] s : samples) {
            sw += s[2];
            sww += s[2] * s[2];
            sx += s[0];
            swx += s[2] * s[0];
            sy += s[1];
            swy += s[2] * s[1];
        }
        double den = n * sww - sw * sw;
        fit[1] = den == 0 ? 0 : (n * swx - sw * sx) / den;
        fit[3] = den == 0 ? 0 : (n * swy - sw * sy) / den;
        fit[0] = n == 0 ? 0 : (sx - fit[1] * sw) / n;
        fit[2] = n == 0 ? 0 : (sy - fit[3] * sw) / n;
        fit[4] = n;
    }

    public static synchronized void caliStop() {
        caliOn = false;
        log("cali stop " + samples.size());
    }
}

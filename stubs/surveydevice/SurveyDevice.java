// Stand-in for the survey device (camera, preview, side camera, laser range finder, IMU) that the
// library reaches over Wi-Fi TCP: a loopback server on 127.0.0.1 ports 6000, 7000, 7200, 8000 and
// 8100 that sends each connection frames made from the pictures, distances and pose it is given.
package surveydevice;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each connection gets {@code count} frames, one every 20 ms, then the device keeps the connection
 * open and records what the other side sends, until {@link #close()}. Frame i carries picture
 * i % pictures and distance i % distances. What each port sends (little-endian unless said):
 * <ul>
 * <li>8000 camera, 8100 preview: magic u32 ("CAM0" / "PRV0") | seconds u32 | nanoseconds u32 |
 * picture length u32 | index u32 | CRC32 of the picture u32 | exposure ns u32 | time stamp text
 * "HHmmss.SSS", 16 bytes padded with 0 | picture type u8 (1 = JPEG) | picture.</li>
 * <li>6000 side camera: 0xD3 | payload length, 3 bytes big-endian | payload: seconds u32 |
 * nanoseconds u32 | index u32 | JPEG | CRC-24Q of all before, 3 bytes big-endian.</li>
 * <li>7200 laser, 20 bytes: CC 33 DD 44 | distance mm i32 | year-2000, month, day, hour, minute,
 * second u8 each | milliseconds u16 | CRC32 of the 12 bytes after the header u32.</li>
 * <li>7000 IMU, 92 bytes: "fmia" | time s since 1970 f64 | latitude, longitude (degrees), height
 * (m) f64 each | std N, E, D (m) f32 each | pitch, roll, yaw (degrees) f32 each | std pitch, roll,
 * yaw (degrees) f32 each | state u8 (bit 1: position fixed) | 15 bytes 0 | low 16 bits of the
 * CRC32 of bytes 4 to 87 u16 | "ed". The device stands still at the pose it is given, fixed, with
 * 0.02 m and 0.1 degree standard deviations.</li>
 * </ul>
 * CRC32 here is the reflected polynomial 0xEDB88320 starting at 0 with no final xor.
 */
public class SurveyDevice implements Closeable {
    public static final int SIDE_PORT = 6000;
    public static final int IMU_PORT = 7000;
    public static final int LASER_PORT = 7200;
    public static final int CAMERA_PORT = 8000;
    public static final int PREVIEW_PORT = 8100;
    private static final int[] PORTS = {SIDE_PORT, IMU_PORT, LASER_PORT, CAMERA_PORT, PREVIEW_PORT};
    private static final int INTERVAL_MS = 20;
    private static final int EXPOSURE_NS = 8000000;

    private final List<byte[]> pictures;
    private final int[] distancesMm;
    private final int count;
    private final double[] pose;
    private final List<Closeable> sockets = new ArrayList<>();
    private final List<Thread> acceptors = new ArrayList<>();
    private final Map<Integer, ByteArrayOutputStream> received = new HashMap<>();
    private volatile boolean closed = false;

    /**
     * Starts listening on the five ports at once.
     *
     * @param pictures    JPEG files' bytes (see {@link #jpeg(BufferedImage)} to make them)
     * @param distancesMm laser distances in millimetres
     * @param count       frames each connection gets
     * @param pose        latitude, longitude, height, pitch, roll, yaw the IMU reports
     */
    public SurveyDevice(List<byte[]> pictures, int[] distancesMm, int count, double[] pose) throws IOException {
        this.pictures = pictures;
        this.distancesMm = distancesMm;
        this.count = count;
        this.pose = pose;
        try {
            for (int port : PORTS) {
                ServerSocket server = new ServerSocket();
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                synchronized (sockets) {
                    sockets.add(server);
                }
                received.put(port, new ByteArrayOutputStream());
                Thread thread = new Thread(() -> accept(server, port), "SurveyDevice-" + port);
                thread.setDaemon(true);
                thread.start();
                acceptors.add(thread);
            }
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    private void accept(ServerSocket server, int port) {
        while (!closed) {
            try {
                Socket socket = server.accept();
                synchronized (sockets) {
                    sockets.add(socket);
                }
                Thread thread = new Thread(() -> serve(socket, port), "SurveyDevice-" + port + "-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, int port) {
        try (Socket s = socket) {
            OutputStream out = s.getOutputStream();
            for (int i = 0; i < count && !closed; i++) {
                Thread.sleep(INTERVAL_MS);
                byte[] frame = frame(port, i, System.currentTimeMillis());
                if (frame != null) {
                    out.write(frame);
                    out.flush();
                }
            }
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                ByteArrayOutputStream bytes = received.get(port);
                synchronized (bytes) {
                    bytes.write(buffer, 0, len);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The connection ended or the device closed.
        }
    }

    private byte[] frame(int port, int i, long timeMs) {
        if (port == IMU_PORT) {
            return imuFrame(timeMs, pose, true);
        }
        if (port == LASER_PORT) {
            return distancesMm.length == 0 ? null : laserFrame(distancesMm[i % distancesMm.length], timeMs);
        }
        if (pictures.isEmpty()) {
            return null;
        }
        byte[] picture = pictures.get(i % pictures.size());
        return port == SIDE_PORT ? sideFrame(picture, i, timeMs) : pictureFrame(port, picture, i, timeMs);
    }

    /**
     * A camera (port 8000) or preview (any other port) frame carrying a JPEG.
     */
    public static byte[] pictureFrame(int port, byte[] jpeg, int index, long timeMs) {
        ByteBuffer b = ByteBuffer.allocate(45 + jpeg.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((port == CAMERA_PORT ? "CAM0" : "PRV0").getBytes(StandardCharsets.US_ASCII));
        b.putInt((int) (timeMs / 1000)).putInt((int) (timeMs % 1000) * 1000000);
        b.putInt(jpeg.length).putInt(index).putInt((int) crc32(jpeg, 0, jpeg.length)).putInt(EXPOSURE_NS);
        byte[] stamp = String.format(Locale.ROOT, "%tH%<tM%<tS.%<tL", utc(timeMs)).getBytes(StandardCharsets.US_ASCII);
        b.put(stamp).position(b.position() + 16 - stamp.length);
        b.put((byte) 1).put(jpeg);
        return b.array();
    }

    /**
     * A side camera frame (port 6000) carrying a JPEG.
     */
    public static byte[] sideFrame(byte[] jpeg, int index, long timeMs) {
        int length = 12 + jpeg.length;
        ByteBuffer b = ByteBuffer.allocate(4 + length + 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xD3).put((byte) (length >> 16)).put((byte) (length >> 8)).put((byte) length);
        b.putInt((int) (timeMs / 1000)).putInt((int) (timeMs % 1000) * 1000000).putInt(index).put(jpeg);
        int crc = 0;
        for (int i = 0; i < 4 + length; i++) {
            crc ^= (b.get(i) & 0xFF) << 16;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x800000) != 0 ? (crc << 1 ^ 0x864CFB) & 0xFFFFFF : crc << 1 & 0xFFFFFF;
            }
        }
        b.put((byte) (crc >> 16)).put((byte) (crc >> 8)).put((byte) crc);
        return b.array();
    }

    /**
     * A laser range frame (port 7200).
     */
    public static byte[] laserFrame(int distanceMm, long timeMs) {
        ZonedDateTime t = utc(timeMs);
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{(byte) 0xCC, 0x33, (byte) 0xDD, 0x44}).putInt(distanceMm);
        b.put((byte) (t.getYear() - 2000)).put((byte) t.getMonthValue()).put((byte) t.getDayOfMonth());
        b.put((byte) t.getHour()).put((byte) t.getMinute()).put((byte) t.getSecond()).putShort((short) (timeMs % 1000));
        b.putInt((int) crc32(b.array(), 4, 12));
        return b.array();
    }

    /**
     * An IMU frame (port 7000) reporting the pose (latitude, longitude, height, pitch, roll, yaw),
     * its position fixed or not.
     */
    public static byte[] imuFrame(long timeMs, double[] pose, boolean fixed) {
        ByteBuffer b = ByteBuffer.allocate(92).order(ByteOrder.LITTLE_ENDIAN);
        b.put("fmia".getBytes(StandardCharsets.US_ASCII)).putDouble(timeMs / 1000.0);
        b.putDouble(pose[0]).putDouble(pose[1]).putDouble(pose[2]);
        b.putFloat(0.02f).putFloat(0.02f).putFloat(0.02f);
        b.putFloat((float) pose[3]).putFloat((float) pose[4]).putFloat((float) pose[5]);
        b.putFloat(0.1f).putFloat(0.1f).putFloat(0.1f);
        b.put((byte) (fixed ? 0x02 : 0x00));
        b.putShort(88, (short) crc32(b.array(), 4, 84));
        b.position(90);
        b.put("ed".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /**
     * Encodes an image as the JPEG a camera would send.
     */
    public static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static long crc32(byte[] data, int offset, int length) {
        long crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xEDB88320L : crc >>> 1;
            }
        }
        return crc;
    }

    private static ZonedDateTime utc(long timeMs) {
        return Instant.ofEpochMilli(timeMs).atZone(ZoneOffset.UTC);
    }

    /**
     * The bytes the other side sent to this port so far, over all its connections.
     */
    public byte[] received(int port) {
        ByteArrayOutputStream bytes = received.get(port);
        synchronized (bytes) {
            return bytes.toByteArray();
        }
    }

    /**
     * Stops listening and closes every connection; the library sees the server go away.
     */
    @Override
    public void close() {
        closed = true;
        synchronized (sockets) {
            for (Closeable socket : sockets) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // Already closed.
                }
            }
            sockets.clear();
        }
        // A listening socket is let go once its accept has returned, so the ports are free after.
        for (Thread acceptor : acceptors) {
            try {
                acceptor.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * The picture helper builds a distinct payload for each index, and the stream helper lays out any
 * frame builder's frames. The feed helper passes each chunk through a new 8192-byte buffer with
 * its length and decodes after every append. The assert helpers compare the payloads and the
 * fields of frames 0 and 2. Each chunk size gets a fresh decoder, so nothing carries over from one
 * size to the next.
 */
package com.pellatec.portraitlib.utlis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.IntFunction;

import surveydevice.SurveyDevice;

/**
 * The three picture decoders cut frames out of a stream that arrives in chunks: the stream starts
 * inside a frame and holds a false header with an impossible length, then frames 0, 1 (one
 * picture byte changed, so its check fails) and 2. Chunks of 1, 7 and 5000 bytes are appended and
 * decoded one at a time, as the managers do; each decoder gives exactly frames 0 and 2.
 */
public class StreamDecodersTest {
    /**
     * Every frame is built with this time, and each delivered frame must report it back.
     */
    private static final long TIME = 1700000000123L;
    private static final int[] CHUNKS = {1, 7, 5000};

    private static byte[] picture(int index) {
        // Both the length, 300 + index, and the byte pattern differ per index, so a swapped or
        // truncated frame fails the comparison.
        byte[] jpeg = new byte[300 + index];
        for (int i = 0; i < jpeg.length; i++) {
            jpeg[i] = (byte) (i * 31 + index);
        }
        return jpeg;
    }

    private static byte[] stream(IntFunction<byte[]> frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] earlier = frame.apply(9);
        // The last 40 bytes of frame 9 make the stream start inside a frame.
        out.write(earlier, earlier.length - 40, 40);
        // Frame 9's first four bytes, followed by 0xFF bytes, form a header start that the
        // decoders must reject and skip.
        out.write(earlier, 0, 4);
        byte[] ff = new byte[60];
        Arrays.fill(ff, (byte) 0xFF);
        out.writeBytes(ff);
        for (int index = 0; index < 3; index++) {
            byte[] f = frame.apply(index);
            if (index == 1) {
                // Raising one byte 50 from the end of frame 1 breaks its check without changing
                // its length.
                f[f.length - 50]++;
            }
            out.writeBytes(f);
        }
        return out.toByteArray();
    }

    /** Appends the stream chunk by chunk and decodes after each, as the managers do. */
    private static void feed(byte[] stream, int chunk, BiConsumer<byte[], Integer> append, Runnable decode) {
        for (int at = 0; at < stream.length; at += chunk) {
            int len = Math.min(chunk, stream.length - at);
            // Only len bytes of the 8192 are meaningful, so the decoders must honour the length
            // passed and not buf.length.
            byte[] buf = new byte[8192];
            System.arraycopy(stream, at, buf, 0, len);
            append.accept(buf, len);
            decode.run();
        }
    }

    private static void assertFrames02(List<DataPackage> got) {
        assertEquals(2, got.size());
        for (int i = 0; i < 2; i++) {
            DataPackage dp = got.get(i);
            assertArrayEquals(picture(i * 2), dp.getmJpgData());
            // Frames 0 and 2 arrive at positions 0 and 1, hence picture(i * 2).
            assertEquals(TIME, dp.getTimeSpecMsec());
        }
    }

    private static void assertCameraFields(List<DataPackage> got) {
        assertFrames02(got);
        // These fields are checked on the second delivered frame, the one built with index 2.
        assertEquals(8000000, got.get(1).getExposureTimeMis());
        assertEquals("221320.123", got.get(1).getStrTimeStamp());
        assertEquals(1, got.get(1).getPicture_type());
    }

    @Test
    public void cameraDecoderGivesTheGoodFrames() {
        byte[] stream = stream(i -> SurveyDevice.pictureFrame(SurveyDevice.CAMERA_PORT, picture(i), i, TIME));
        for (int chunk : CHUNKS) {
            YuvDecoder decoder = new YuvDecoder();
            List<DataPackage> got = new ArrayList<>();
            decoder.listener = got::add;
            feed(stream, chunk, decoder.buffer::Append, decoder::decode);
            assertCameraFields(got);
        }
    }

    @Test
    public void previewDecoderGivesTheGoodFramesAndSkipsCameraFrames() {
        byte[] stream = stream(i -> SurveyDevice.pictureFrame(SurveyDevice.PREVIEW_PORT, picture(i), i, TIME));
        byte[] camera = SurveyDevice.pictureFrame(SurveyDevice.CAMERA_PORT, picture(5), 5, TIME);
        for (int chunk : CHUNKS) {
            DecodeMeasure decoder = new DecodeMeasure();
            List<DataPackage> got = new ArrayList<>();
            decoder.yuvDataListener = got::add;
            // A camera frame fed first must be skipped, and the same buffer must still yield the
            // preview frames after it.
            feed(camera, chunk, decoder.buffer::Append, decoder::decode);
            feed(stream, chunk, decoder.buffer::Append, decoder::decode);
            assertCameraFields(got);
        }
    }

    @Test
    public void sideDecoderGivesTheGoodFrames() {
        byte[] stream = stream(i -> SurveyDevice.sideFrame(picture(i), i, TIME));
        for (int chunk : CHUNKS) {
            SideDecode_RTCM3X decoder = new SideDecode_RTCM3X();
            List<DataPackage> got = new ArrayList<>();
            decoder.setOnYuvDataListener(got::add);
            // This decoder is fed through AppendData and Decoder instead of a buffer field.
            feed(stream, chunk, decoder::AppendData, decoder::Decoder);
            assertFrames02(got);
        }
    }

    @Test
    public void theirBufferReadsALineUpToItsLimit() {
        BufferData2 buffer = new BufferData2();
        byte[] line = new byte[15000];
        Arrays.fill(line, (byte) 'a');
        buffer.Append(line, line.length);
        buffer.Append("\r\nb\n".getBytes(), 4);
        // The 15000-byte line comes back whole, and CR LF ends it just as a bare LF ends "b"; with
        // no complete line left, ReadLine gives null.
        assertEquals(new String(line), buffer.ReadLine());
        assertEquals("b", buffer.ReadLine());
        assertEquals(null, buffer.ReadLine());
    }
}

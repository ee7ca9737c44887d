/*
 * Checks that ImageSaverManager writes queued byte arrays to .jpg files in a directory in the
 * background. Each test queues data, then polls the folder until the expected files appear and
 * compares their bytes with what was queued. The second test calls shutdown before the files are
 * written.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ImageSaverManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void queuedImagesAreWrittenAsJpegFilesAndNullDataIsDropped() throws Exception {
        File dir = folder.getRoot();
        ImageSaverManager saver = new ImageSaverManager();
        // Short bytes with the JPEG start and end markers; the content is compared, never decoded.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The null entry is expected to produce no file, leaving exactly one.
        saver.queueImage(dir.getPath(), null);
        saver.queueImage(dir.getPath(), jpeg);
        File[] files = new File[0];
        // Polls every 20 ms for up to 100 rounds, about 2 s, until a .jpg appears.
        for (int i = 0; i < 100 && files.length == 0; i++) {
            Thread.sleep(20);
            files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        }
        saver.shutdown();
        assertEquals(1, files.length);
        // The file can exist before all its bytes are written, so the test waits again before
        // reading it.
        Thread.sleep(50);
        assertArrayEquals(jpeg, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void aBurstOfQueuedImagesLeavesOneFileEach() throws Exception {
        File dir = folder.getRoot();
        ImageSaverManager saver = new ImageSaverManager();
        Set<String> queued = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9};
            queued.add(Arrays.toString(jpeg));
            saver.queueImage(dir.getPath(), jpeg);
        }
        // Shutdown comes straight after queueing, yet all six images are still expected, so queued
        // work must finish after shutdown.
        saver.shutdown();
        Set<String> written = new HashSet<>();
        // Compares contents rather than file names, polling until the written set matches the
        // queued one.
        for (int i = 0; i < 100 && !written.equals(queued); i++) {
            Thread.sleep(20);
            written.clear();
            for (File f : dir.listFiles((d, name) -> name.endsWith(".jpg"))) {
                written.add(Arrays.toString(Files.readAllBytes(f.toPath())));
            }
        }
        assertEquals(queued, written);
    }
}

/*
 * Walks SolveImageManager's per-image state. setImageName creates or reuses an entry and makes it
 * current, and replaceMap resets the entries while keeping them. setCurrentOpenImageList holds the
 * open image paths, cancelPixel drops the base pixel when the names match, and clearMap empties
 * everything. The singleton is cleared first so earlier tests leave nothing behind.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pellatec.portraitlib.info.PixelInfo;
import com.pellatec.portraitlib.info.PortraitInfo;
import com.pellatec.portraitlib.info.SolveImageInfo;

import org.junit.Test;

import java.util.Arrays;

public class SolveImageStateTest {

    @Test
    public void imageEntriesAndBasePixel() {
        SolveImageManager manager = SolveImageManager.getInstance();
        manager.clearMap();
        manager.setImageName("a.jpg");
        SolveImageInfo a = manager.getCurrentSolveImageInfo();
        a.setSolve(true);
        a.setPortraitInfo(new PortraitInfo());
        manager.setImageName("b.jpg");
        manager.setImageName("a.jpg");
        // A repeated name reuses its entry and makes it current again.
        assertSame(a, manager.getCurrentSolveImageInfo());
        assertNull(manager.getSolveImageInfo("c.jpg"));

        // replaceMap keeps the same entry objects but resets their solved flag and portrait info.
        manager.replaceMap();
        assertFalse(a.isSolve());
        assertNull(a.getPortraitInfo());
        assertSame(a, manager.getSolveImageInfo("a.jpg"));

        manager.setCurrentOpenImageList(Arrays.asList("/p/a.jpg", "/p/b.jpg"));
        assertEquals(2, manager.getImagesSize());
        assertEquals("/p/b.jpg", manager.getImagePath(1));

        PixelInfo base = new PixelInfo();
        base.setBitmapName("A.JPG");
        manager.setBasePixelInfo(base);
        // The base pixel is named "A.JPG", so cancelling "b.jpg" keeps it while cancelling "a.jpg"
        // drops it; the name match ignores case.
        manager.cancelPixel("b.jpg");
        assertSame(base, manager.getBasePixelInfo());
        manager.cancelPixel("a.jpg");
        assertNull(manager.getBasePixelInfo());

        manager.clearMap();
        assertNull(manager.getSolveImageInfo("a.jpg"));
        // clearMap also empties the list of open image paths set above.
        assertEquals(0, manager.getImagesSize());
    }
}

/*
 * Tests how the shared SolveImageManager instance reads the image list from the current solve
 * result to find where the base point sits on other images. The solve helper makes a.jpg both the
 * current image and the base pixel's bitmap and stores a PortraitInfo carrying the list. The map
 * is cleared before each test because the singleton keeps its state between tests.
 */
package com.pellatec.portraitlib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pellatec.portraitlib.info.PixelInfo;
import com.pellatec.portraitlib.info.PortraitInfo;

import org.junit.Before;
import org.junit.Test;

public class OtherImagePixelTest {
    private final SolveImageManager manager = SolveImageManager.getInstance();

    /** a.jpg is the base image; its solve result lists the images that see the same point. */
    private void solve(String imageList) {
        manager.setImageName("a.jpg");
        PortraitInfo portraitInfo = new PortraitInfo();
        portraitInfo.setImageList(imageList);
        manager.getCurrentSolveImageInfo().setPortraitInfo(portraitInfo);
        PixelInfo base = new PixelInfo();
        base.setBitmapName("a.jpg");
        manager.setBasePixelInfo(base);
    }

    @Before
    public void clear() {
        manager.clearMap();
    }

    @Test
    public void findsThePointOnAnotherImage() {
        // Entries are name,x,y separated by semicolons; spaces around the numbers are tolerated
        // and the trailing semicolon adds no entry.
        solve("a.jpg,10,20; b.jpg, 300.5 ,400;c.jpg,1,2;");
        PixelInfo pixel = manager.getOtherImagePixel("b.jpg");
        assertEquals(300.5f, pixel.getX(), 0f);
        assertEquals(400f, pixel.getY(), 0f);
        // Within 8 pixels of the listed one is the same point.
        assertTrue(manager.getOtherImagePixel("b.jpg", new float[]{303.5f, 404}));
        assertFalse(manager.getOtherImagePixel("b.jpg", new float[]{306.5f, 408}));
        // An image that is not in the list gives null for the pixel and false for the match.
        assertNull(manager.getOtherImagePixel("d.jpg"));
        assertFalse(manager.getOtherImagePixel("d.jpg", new float[]{300.5f, 400}));
    }

    @Test
    public void unreadableSolveResultFindsNothing() {
        // The texts are null, blank, a semicolon where a comma belongs, a missing y, a non-number
        // and an empty name; each must give null and false instead of throwing.
        for (String text : new String[]{null, " ", "b.jpg;300,400", "b.jpg,300", "b.jpg,x,400", ",300,400"}) {
            solve(text);
            assertNull(text, manager.getOtherImagePixel("b.jpg"));
            assertFalse(text, manager.getOtherImagePixel("b.jpg", new float[]{300, 400}));
        }
    }
}

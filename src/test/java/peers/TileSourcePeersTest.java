/*
 * Checks two things about the osmdroid tile sources. Creating one records an Activate carrying
 * every constructor argument. A tile URL or path request is then forwarded to the managed peer,
 * with the packed tile index as its argument.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.RobolectricTestRunner;

import dalvidor.NaverTileSource;
import dalvidor.VWorldTileSource;

/** The osmdroid tile sources whose URLs come from their managed peers. */
@RunWith(RobolectricTestRunner.class)
public class TileSourcePeersTest {
    @Test
    public void tileUrlRequestsReachTheManagedPeer() {
        String[] urls = {"https://map.example/tiles/"};
        NaverTileSource naver = new NaverTileSource("Naver", 1, 18, 256, ".png", urls, "(c) Naver");
        VWorldTileSource vworld = new VWorldTileSource("VWorld", 6, 19, 256, ".jpeg", urls);
        long tile = MapTileIndex.getTileIndex(12, 3494, 1585);

        naver.getTileURLString(tile);
        vworld.pathBase();
        // The same urls array instance is expected back, because List.equals compares array
        // elements by identity, not by content.
        assertEquals(List.of("Naver", 1, 18, 256, ".png", urls, "(c) Naver"), Managed.args(naver, "Activate"));
        assertEquals(List.of(tile), Managed.args(naver, "GetGetTileURLString_JHandler"));
        assertEquals(List.of("Activate", "GetPathBaseHandler"), Managed.handlers(vworld));
        // Index 1 is the pathBase call; index 0 is the Activate.
        assertEquals("LSE.GMaps.Provider.VWorldTileSource, LSEGMapsDroid", Managed.calls(vworld).get(1).managedType());
    }
}

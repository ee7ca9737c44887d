/*
 * Reads an image, optionally drawing a test picture into the file first, repacks it as BGR bytes
 * and asks the native snapper for the snap results around one click. The positional arguments are
 * the file and the click. Everything after them is an option that sets the detection or snapping
 * builder. The built config both opens the Snapper and is echoed before snapping.
 */
package snapping;

import com.jalvivio.snapping.HoughDetectorType;
import com.jalvivio.snapping.HoughLineDetectionConfig;
import com.jalvivio.snapping.LineDetectionConfig;
import com.jalvivio.snapping.LineDetectionType;
import com.jalvivio.snapping.SnapCandidatesFilter;
import com.jalvivio.snapping.SnapResult;
import com.jalvivio.snapping.SnapType;
import com.jalvivio.snapping.Snapper;
import com.jalvivio.snapping.SnappingConfig;
import com.jalvivio.snapping.SnappingImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Snapping: snaps a click on an image to the nearest line, segment end or corner and prints each
 * result and the library's version.
 * <pre>
 *   [--draw] image x y [lsd|hough|hough-standard] [best|all] [any|segment|end|corner]
 * </pre>
 * --draw first writes a test picture (a tilted quadrilateral, corners at 100,40 240,90 200,200
 * 60,150, and a line from 40,215 to 150,215) to the image file.
 */
public class SnapImage {
    public static void main(String[] args) throws IOException {
        // With --draw every positional argument moves up by one: "--draw pic.png 120 60" reads the
        // file from args[1], the click from args[2] and args[3], and options from args[4].
        int first = args[0].equals("--draw") ? 1 : 0;
        File file = new File(args[first]);
        if (first == 1) {
            BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = picture.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 320, 240);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(40, 60, 90));
            g.fillPolygon(new int[] {100, 240, 200, 60}, new int[] {40, 90, 200, 150}, 4);
            // A 110 x 3 rectangle covering x 40 to 149 and rows 214 to 216, centred on row 215.
            g.fillRect(40, 214, 110, 3);
            g.dispose();
            ImageIO.write(picture, "png", file);
        }
        BufferedImage read = ImageIO.read(file);
        // Redrawing into TYPE_3BYTE_BGR gives one packed byte array of width x height x 3 bytes in
        // B, G, R order, e.g. 230400 for 320 x 240; transparent source pixels end up over black.
        BufferedImage bgr = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        bgr.getGraphics().drawImage(read, 0, 0, null);
        byte[] data = ((DataBufferByte) bgr.getRaster().getDataBuffer()).getData();

        LineDetectionConfig.Builder detection = LineDetectionConfig.builder();
        SnappingConfig.Builder config = SnappingConfig.builder();
        // Later options override earlier ones of the same kind, so "lsd hough" ends with HOUGH;
        // options not given keep the builders' defaults.
        for (int i = first + 3; i < args.length; i++) {
            switch (args[i]) {
                case "lsd" -> detection.type(LineDetectionType.LSD);
                case "hough" -> detection.type(LineDetectionType.HOUGH);
                case "hough-standard" -> detection.type(LineDetectionType.HOUGH).hough(HoughLineDetectionConfig
                        .builder().detectorType(HoughDetectorType.STANDARD).build());
                case "best" -> config.snapCandidatesFilter(SnapCandidatesFilter.ONLY_BEST);
                case "all" -> config.snapCandidatesFilter(SnapCandidatesFilter.ALL);
                case "any" -> config.requestedSnapType(SnapType.NO_SNAP);
                case "segment" -> config.requestedSnapType(SnapType.LINE_SEGMENT);
                case "end" -> config.requestedSnapType(SnapType.LINE_SEGMENT_END);
                case "corner" -> config.requestedSnapType(SnapType.CORNER);
                // An unknown option throws before any snapping.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        SnappingConfig built = config.lineDetectionConfig(detection.build()).build();
        double x = Double.parseDouble(args[first + 1]);
        double y = Double.parseDouble(args[first + 2]);
        System.out.println("Image " + file + ": " + bgr.getWidth() + " x " + bgr.getHeight()
                + ", click " + x + ", " + y);
        System.out.println("Detection " + built.lineDetectionConfig.type + ", filter " + built.snapCandidatesFilter
                + ", requested " + built.requestedSnapType);
        // try-with-resources closes the Snapper even if snap throws.
        try (Snapper snapper = new Snapper(built)) {
            // The 3 is the bytes per pixel of the BGR buffer above.
            for (SnapResult result : snapper.snap(new SnappingImage(data, bgr.getWidth(), bgr.getHeight(), 3), x, y)) {
                System.out.println(result);
            }
        }
        System.out.println("Snapping library " + Snapper.getVersion());
    }
}

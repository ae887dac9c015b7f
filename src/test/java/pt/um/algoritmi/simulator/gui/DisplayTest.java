/*
 * Drives the Swing application end to end: it starts it, waits for the display, and loads the
 * example through the real file chooser. Drawing is checked by painting the display into an image
 * and reading the colour at plan coordinates: floor, wall and obstacle where the plan puts them,
 * and the static phone only once the run has started. The coordinate finder is checked by sending
 * a mouse move to a known node and parsing its label. All Swing access goes through onEdt, and
 * every wait polls through await.
 */
package pt.um.algoritmi.simulator.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.um.algoritmi.simulator.Dioptra;
import pt.um.algoritmi.simulator.Session;

class DisplayTest {

    @TempDir
    Path dir;

    /**
     * invokeAndWait runs the task on the event dispatch thread; the FutureTask keeps its result or
     * exception, which get returns or rethrows wrapped in an ExecutionException.
     */
    private static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        T value;
        // A supplier signals "not yet" with null or Boolean.FALSE, so one helper serves both
        // lookups and conditions; it fails after 60 s.
        while ((value = found.get()) == null || Boolean.FALSE.equals(value)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
        return value;
    }

    private static JFileChooser openFileChooser() {
        for (Window w : Window.getWindows()) {
            // Finds the showing dialog whose content pane holds a file chooser as its first
            // component; returns null until it is showing, so await keeps polling.
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }

    private static int[] pixel(Display display, double x, double y) {
        // Plan to screen: scale, then zoom, then shift by the origin, so with scalePosX 20, zoom 1
        // and originX 50, x = 10 lands on pixel 250.
        return new int[] {(int) Math.round(x * display.scalePosX * display.zoom + display.originX), (int) Math.round(y * display.scalePosY * display.zoom + display.originY)};
    }

    // the colour the display paints at plan coordinates (x, y)
    private static int colourAt(Display display, double x, double y) throws Exception {
        return onEdt(() -> {
            // Painting into an offscreen image of the display's size makes the reading independent
            // of what is on screen; a point outside the image makes getRGB throw.
            BufferedImage image = new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_RGB);
            display.paint(image.getGraphics());
            int[] at = pixel(display, x, y);
            return image.getRGB(at[0], at[1]);
        });
    }

    @Test
    void loadsTheExampleFromTheFileChooserDrawsThePlanAndRunsTheActors() throws Exception {
        Files.copy(Path.of("example/config.json"), dir.resolve("config.json"));
        Files.copy(Path.of("example/floor.osm"), dir.resolve("floor.osm"));
        // The images are made with no arguments, so the config is chosen later through the file
        // chooser.
        Dioptra.main(new String[0]);
        Display display = await(() -> Session.display != null && Session.display.mainFrame.isShowing() ? Session.display : null);
        display.activeDisplayMode = 1;
        // With the grid off, its lines cannot cover the sampled points.
        display.displayGrid = false;

        // The chooser dialog is modal, so the call is queued with invokeLater rather than waited
        // on; the test then finds the dialog and approves the file as a user would.
        SwingUtilities.invokeLater(display::chooseConfigFile);
        JFileChooser chooser = await(DisplayTest::openFileChooser);
        onEdt(() -> {
            chooser.setSelectedFile(dir.resolve("config.json").toFile());
            chooser.approveSelection();
            return null;
        });
        // The test takes the label's WGS84 text as the sign that loading has finished.
        await(() -> display.coordFinderLabel.getText().contains("WGS84"));

        int floor = display.buildingFootprintColor.getRGB();
        // Each point is away from any outline: (7, 2) is open floor, (10, 3) lies on the wall and
        // (4, 4) inside the obstacle.
        assertEquals(floor, colourAt(display, 7, 2));
        assertEquals(display.layoutColor.getRGB(), colourAt(display, 10, 3), "wall");
        assertEquals(display.layoutColor.getRGB(), colourAt(display, 4, 4), "obstacle");
        // the static phone at (5, 8) is drawn only while the simulation runs
        assertEquals(floor, colourAt(display, 5, 8));

        // the coordinate finder at the end of the wall, node -6 of the plan
        int[] wallEnd = pixel(display, 10, 7);
        onEdt(() -> {
            display.mouseMoved(new MouseEvent(display, MouseEvent.MOUSE_MOVED, 0, 0, wallEnd[0], wallEnd[1], 0, false));
            return null;
        });
        // The label is HTML; groups 1 and 2 are the plan x and y, groups 3 and 4 latitude and
        // longitude.
        Matcher finder = Pattern.compile("XY:</b> \\(([-0-9.]+),([-0-9.]+)\\) <b>WGS84:</b> \\(([-0-9.]+),([-0-9.]+)\\)").matcher(display.coordFinderLabel.getText());
        assertTrue(finder.find(), display.coordFinderLabel.getText());
        // The 0.1 m tolerance covers rounding the plan point to a whole pixel and back.
        assertEquals(10.0, Double.parseDouble(finder.group(1)), 0.1);
        assertEquals(7.0, Double.parseDouble(finder.group(2)), 0.1);
        assertEquals(41.4500628818, Double.parseDouble(finder.group(3)), 1e-6);
        assertEquals(-8.2898801507, Double.parseDouble(finder.group(4)), 1e-6);

        onEdt(() -> {
            // startStop runs on the event dispatch thread; a progress above 0 shows the run has
            // begun, after which the phone's pixel must differ from the floor.
            display.startStop();
            return null;
        });
        await(() -> Session.progress > 0);
        assertNotEquals(floor, colourAt(display, 5, 8));
    }
}

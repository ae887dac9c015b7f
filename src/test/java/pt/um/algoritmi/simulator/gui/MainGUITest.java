/*
 * Starts the main GUI and checks that a visible frame titled Simulator exists; the empty
 * invokeAndWait lets events queued before it run first, so a frame shown through invokeLater is
 * visible by the time of the check.
 */
package pt.um.algoritmi.simulator.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainGUITest {

    @Test
    void opensTheSimulatorWindow() throws Exception {
        MainGUI.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.getTitle().equals("Simulator") && f.isVisible()));
    }
}

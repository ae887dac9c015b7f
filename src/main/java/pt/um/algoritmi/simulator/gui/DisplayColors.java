package pt.um.algoritmi.simulator.gui;

import java.awt.Color;

/**
 * The colours of the actors and of their reference traces, one for each actor index.
 */
public class DisplayColors {

    /**
     * Holds entries for actor indexes 0 to 1023.
     */
    static Color[] colorPool = new Color[1024];

    static {
        // golden-ratio steps of hue, so that neighbouring indexes get far apart colours
        for (int i = 0; i < colorPool.length; i++) {
            // Saturation steps 0.85 to 0.55 with i mod 4, brightness 0.95 to 0.75 with i mod 3.
            colorPool[i] = Color.getHSBColor((float) ((i * 0.618033988749895) % 1.0), 0.85f - (i % 4) * 0.1f, 0.95f - (i % 3) * 0.1f);
        }
    }
}

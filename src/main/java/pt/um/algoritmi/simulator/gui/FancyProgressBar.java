/*
 * Paints the determinate progress bar as one flat rectangle in the bar's foreground colour, filled
 * from the left edge inside the insets.
 */
package pt.um.algoritmi.simulator.gui;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * The toolbar's flat progress bar: the done part as a plain bar.
 */
public class FancyProgressBar extends BasicProgressBarUI {

    @Override
    protected void paintDeterminate(Graphics g, JComponent c) {
        Insets b = progressBar.getInsets();
        int width = progressBar.getWidth() - b.left - b.right;
        int height = progressBar.getHeight() - b.top - b.bottom;
        g.setColor(progressBar.getForeground());
        // getAmountFull scales the current value to the inner width, so a bar half done with 200
        // pixels inside its insets gets a 100-pixel rectangle.
        g.fillRect(b.left, b.top, getAmountFull(b, width, height), height);
    }
}

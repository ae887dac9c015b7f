/*
 * Draws a button as an SVG or raster image with adjustable opacity, dimming it while the mouse is
 * held down. setIcon decides from the path in name whether to load an SVGIcon or a BufferedImage,
 * and paintComponent later checks the same name to pick which one to draw, so the two tests must
 * stay in agreement. The button text is set to that path, but paintComponent draws only the image,
 * so the text and the default button look are not shown.
 */
package pt.um.algoritmi.simulator.gui;

import com.kitfox.svg.SVGUniverse;
import com.kitfox.svg.app.beans.SVGIcon;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

public class IconButton extends JButton {
    /**
     * Set only for names containing .svg; image is set only for names containing .png or .jpg.
     */
    SVGIcon icon;
    /**
     * Size the SVG is drawn at; the raster branch uses the image's own size instead.
     */
    int iconWidth, iconHeight;
    double opacity = 1;
    /**
     * While it is not 1 it takes the place of opacity in paintComponent; the mouse listener sets
     * 0.5 on press and 1 on release.
     */
    double pressOpacity = 1;
    private BufferedImage image;
    String name ;


    public IconButton(String name, int width, int height) {
        super(name);
        setIcon(name, width, height);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
            }

            @Override
            public void mouseExited(MouseEvent evt) {
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                setPressOpacity(0.5);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                setPressOpacity(1);
            }
        });

        Border emptyBorder = BorderFactory.createEmptyBorder();
        setBorder(emptyBorder);


    }

    /**
     * Also records name, which paintComponent reads on every repaint. A name with none of the
     * three extensions leaves icon and image as they were, and load failures only print a stack
     * trace.
     */
    public void setIcon(String name, int width, int height){
        this.name = name;
        setPreferredSize(new Dimension(width, height));
        if (name.contains(".svg")) {
            iconWidth = width;
            iconHeight = height;
            File f = new File(name);
            icon = new SVGIcon();
            try {
                icon.setSvgURI(new SVGUniverse().loadSVG(f.toURI().toURL()));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            setMargin(new Insets(0, 0, 0, 0));
            icon.setPreferredSize(new Dimension(width, height));
            icon.setScaleToFit(true);
            icon.setAntiAlias(true);
        }else if (name.contains(".png")|| name.contains(".jpg")) {
            File imageFile = new File(name);
            URL resource = null;

            try {
                resource = imageFile.toURI().toURL();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                image = ImageIO.read(resource);
            } catch (IOException ex) {
                ex.printStackTrace();

            }
        }
    }


    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    private void setPressOpacity(double opacity) {
        this.pressOpacity = opacity;
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The spare space is halved when painting to centre the icon: a 40-pixel-wide button with
        // a 30-pixel icon gives posX 10, so drawing starts at x 5.
        int posX = this.getWidth() - iconWidth;
        int posY = this.getHeight() - iconHeight;
        // Because only a value other than 1 takes over, the release back to 1 restores the normal
        // opacity set through setOpacity.
        if (pressOpacity != 1) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) pressOpacity));
        } else {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) opacity));
        }

        if (!name.contains(".png")&& !(name.contains(".jpg"))) {
        icon.paintIcon(this, g2d, posX / 2, posY / 2);
        icon.isScaleToFit();
        } else {
            g2d.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            // These locals shadow the fields. A raster image is drawn at half its natural size and
            // centred, so a 64 by 64 image in a 40 by 40 button is drawn 32 by 32 at (4, 4).
            double iconWidth = image.getWidth(this);
            double iconHeight = image.getHeight(this);
            iconHeight = iconHeight/2;
            iconWidth = iconWidth/2;

            g2d.drawImage(image, (this.getWidth()-(int)iconWidth)/2, (this.getHeight()-(int)iconHeight)/2, (int)iconWidth, (int)iconHeight,this);
        }

    }
}

/*
 * Loads the simulator's icon artwork from the classpath when constructed. Most images are parsed
 * into SVGDiagram objects for drawing, while the button and logo images are kept only as file
 * paths. Both kinds go through getResource, which turns a classpath entry into a path on disk,
 * copying it to a temporary file when the application runs from a JAR; loadSVG then parses such a
 * path. An SVG that fails to parse leaves its field null.
 */
package pt.um.algoritmi.simulator.gui;

import com.kitfox.svg.SVGDiagram;
import com.kitfox.svg.SVGUniverse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;

public class GraphicResources {

    /**
     * Parsed diagrams, each produced by its own SVGUniverse in loadSVG.
     */
    SVGDiagram apIcon;
    SVGDiagram pedestrian;
    SVGDiagram uav;
    SVGDiagram robot;
    SVGDiagram machine;
    SVGDiagram bleBeacon;
    SVGDiagram uav2;
    SVGDiagram probe;
    SVGDiagram probePin;
    SVGDiagram genericTX;
    SVGDiagram genericTXPlus;
    SVGDiagram apIconPlus;
    SVGDiagram bleBeaconPlus;
    SVGDiagram pedestrianPin;
    SVGDiagram uavPin;
    SVGDiagram robotPin;
    SVGDiagram machinePin;
    SVGDiagram pedestrianS2;
    SVGDiagram smartphone;
    SVGDiagram smartphonePin;
    /**
     * Paths on disk rather than parsed images; the extension kept in each path tells whether it is
     * SVG or PNG.
     */
    String loadConfigIcon;
    String stopIcon;
    String launchIcon;
    String viewTransIcon;
    String displayDev1;
    String displayDev2;
    String displayDev3;
    String startIcon;
    String pauseIcon;
    String speedIcon;
    String settingsIcon;
    String appLogo;
    String appLogoDark;
    String closeButton;
    String zoomIN;
    String zoomOUT;
    String navUp;
    String navDown;
    String navLeft;
    String navRight;
    String fitScreen;
    String appLogoOnly;



    public GraphicResources() {
        loadGraphics();
    }

    private void loadGraphics() {
        apIcon = loadSVG(getResource("ui/wifiAp.svg", ".svg"));
        apIconPlus = loadSVG(getResource( "ui/wifiApPlus.svg", ".svg"));
        genericTX = loadSVG(getResource("ui/genericTX.svg", ".svg"));
        genericTXPlus = loadSVG(getResource( "ui/genericTXPlus.svg", ".svg"));
        bleBeacon = loadSVG(getResource( "ui/bleBeacon.svg", ".svg"));
        bleBeaconPlus = loadSVG(getResource( "ui/bleBeaconPlus.svg", ".svg"));
        pedestrian = loadSVG(getResource( "ui/pedestrian.svg", ".svg"));
        pedestrianS2 = loadSVG(getResource( "ui/personS2.svg", ".svg"));
        uav = loadSVG(getResource( "ui/uav.svg", ".svg"));
        probe = loadSVG(getResource( "ui/probe.svg", ".svg"));
        uav2 = loadSVG(getResource( "ui/droneS2.svg", ".svg"));
        smartphone = loadSVG(getResource( "ui/smartphone.svg", ".svg"));
        smartphonePin = loadSVG(getResource( "ui/smartphonePin.svg", ".svg"));
        robot = loadSVG(getResource( "ui/robot.svg", ".svg"));
        machine = loadSVG(getResource( "ui/machine.svg", ".svg"));
        pedestrianPin = loadSVG(getResource( "ui/pedestrianPin.svg", ".svg"));
        uavPin = loadSVG(getResource( "ui/uavPin.svg", ".svg"));
        robotPin = loadSVG(getResource( "ui/robotPin.svg", ".svg"));
        machinePin = loadSVG(getResource( "ui/machinePin.svg", ".svg"));
        probePin = loadSVG(getResource( "ui/probePin.svg", ".svg"));

        loadConfigIcon = getResource( "ui/configs_v3.svg", ".svg");
        stopIcon = getResource( "ui/stop_v3.svg", ".svg");
        launchIcon = getResource( "ui/launch_v3.png", ".png");
        viewTransIcon = getResource( "ui/txBT_v3.svg", ".svg");
        displayDev1 = getResource( "ui/displayMode1_v3.svg", ".svg");
        displayDev2 = getResource( "ui/displayMode2_v3.svg", ".svg");
        displayDev3 = getResource( "ui/displayMode3_v3.svg", ".svg");
        startIcon = getResource( "ui/start_v3.svg", ".svg");
        pauseIcon = getResource( "ui/pause_v3.svg", ".svg");
        speedIcon = getResource( "ui/speed_v3.svg", ".svg");
        settingsIcon = getResource( "ui/settings_v3.svg", ".svg");
        appLogo = getResource( "ui/logoBright.png", ".png");
        appLogoOnly = getResource( "ui/logoDio.png", ".png");
        appLogoDark = getResource( "ui/logoDark.png", ".png");
        closeButton = getResource( "ui/closeButton.svg", ".svg");
        zoomIN = getResource( "ui/zoomIN.svg", ".svg");
        zoomOUT = getResource( "ui/zoomOUT.svg", ".svg");

        navUp = getResource( "ui/navUp.svg", ".svg");
        navDown = getResource( "ui/navDown.svg", ".svg");
        navRight = getResource( "ui/navRight.svg", ".svg");
        navLeft = getResource( "ui/navLeft.svg", ".svg");

        fitScreen = getResource( "ui/fitScreen.svg", ".svg");


    }


    /**
     * Returns a filesystem path for a classpath resource. For a jar: URL the bytes are copied in
     * 1024-byte chunks to a temporary file whose suffix is type, so the extension survives for
     * code that picks a decoder from the path. An IOException during the copy is printed and
     * yields null. Any other URL is taken to be a file: URI and converted straight to a path.
     */
    public static String getResource(String resource, String type){
        File file=null;
        URL res = GraphicResources.class.getClassLoader().getResource(resource);
        if (res.toString().startsWith("jar:")) {
            try {
                InputStream input = GraphicResources.class.getResourceAsStream("/" + resource);

                // createTempFile adds a unique part to the name, so repeated calls for the same
                // resource make separate copies.
                File tempFile = File.createTempFile(String.valueOf(input.hashCode()), type);
                OutputStream out = new FileOutputStream(tempFile);
                int read;
                byte[] bytes = new byte[1024];

                while ((read = input.read(bytes)) != -1) {
                    out.write(bytes, 0, read);
                }
                out.flush();
                out.close();
                input.close();

                // Deletion waits for JVM exit because the returned path is still used after this
                // method returns.
                tempFile.deleteOnExit();
                System.out.println(tempFile.getPath());
                return tempFile.getPath();
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            //this will probably work in your IDE, but not from a JAR
            file = new File(URI.create(res.toString()));
            return file.getPath();
        }
       }

    /**
     * Any exception while parsing is printed and turned into null, so the matching field stays
     * null and drawing code must cope with that.
     */
    private SVGDiagram loadSVG(String svgFile){
        File f = new File(svgFile);
        SVGUniverse svgUniverse = new SVGUniverse();
        try {
            return svgUniverse.getDiagram(svgUniverse.loadSVG(f.toURI().toURL()));
        } catch (Exception ex) {
            System.out.println(ex);
            return null;
        }
    }
}

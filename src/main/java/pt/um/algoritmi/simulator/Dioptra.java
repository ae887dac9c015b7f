/*
 * Starts the simulator in one of two modes. With a config path argument it loads settings, space
 * and actors, then runs one simulation headless at full speed and exits when it ends. With no
 * argument it starts the engine thread idle and a GUI display thread that drives it through the
 * shared Session flags.
 */
package pt.um.algoritmi.simulator;

import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

import pt.um.algoritmi.simulator.gui.Display;

/**
 * Simulator Main Application. Entry point for simulator.
 * Dioptra starts a simulation engine and either runs a given config file
 * from the command line or opens the graphical user interface (GUI).
 */

public class Dioptra {


    private static final Logger LOGGER = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

    public static void main(String[] args) {


        if (args.length > 0) {
            System.out.println(args[0]);

            // When the path has a directory part, everything up to and including the last
            // separator becomes the working path, which Engine prepends to the output folder; a
            // bare file name leaves the path empty.
            String pathwithoutname = "";
            if (args[0].contains("/")) {
                pathwithoutname = FilenameUtils.getFullPath(args[0]);


            }
            Configs.workingPath = pathwithoutname;
            Configs.loadConfigFile(args[0]);
            try {
                Configs.loadSettings();
                Configs.loadSpace();
                Configs.loadActors();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }

            Engine engine = new Engine();
            Thread sim = new Thread(engine);
            engine.initEngine(args[0]);
            engine.cmdMode = true;
            sim.start();
            // Speed 0 makes the per-second sleep in the engine zero.
            Session.speed = 0;
            Session.running = true;
            Session.pause = false;
            // Wakes the engine thread if it is waiting for the running flag.
            engine.startResume();

        } else {
            System.out.println("No config file as argument. Running in GUI Mode.");

            // start the simulation engine.
            Engine engine = new Engine();
            Thread sim = new Thread(engine);

            sim.start();

            Display display = new Display(engine);
            Thread draw = new Thread(display);

            draw.start();


            // Stored so the engine can show the saving dialog before exporting.
            Session.display = display;
        }


    }
}

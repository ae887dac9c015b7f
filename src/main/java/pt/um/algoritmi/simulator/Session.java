/*
 * Holds the state shared by the launcher, the engine thread and the GUI: run, pause and save
 * flags, progress, speed, duration in seconds, and one random generator used throughout a run.
 */
package pt.um.algoritmi.simulator;

import java.util.Random;

import pt.um.algoritmi.simulator.gui.Display;

public class Session {

    public static Boolean pause = false;
    public static double progress = 0.0;
    public static double speed = 3;
    public static boolean running = false;
    public static long duration = 300L;
    public static Random randomGenerator;

    public static boolean wait = false;
    public static boolean isRetinaDisplay = false;
    public static boolean view3Denable = false;

    public static Display display;

    public static Boolean ready = false;

    public static Boolean save = true;

    public static void initRandomGenerator(long seed) {
        // A seed of -1 asks for an unseeded, non-repeatable generator.
        if (seed != -1) {
            randomGenerator = new Random(seed);
        } else {
            randomGenerator = new Random();
        }

    }

    /**
     * Uniform in [min, max): a draw of 0.5 with min 2 and max 5 gives 3.5; initRandomGenerator
     * must run first.
     */
    public static double randomDouble(double min, double max) {
        return randomGenerator.nextDouble() * (max - min) + min;
    }

}

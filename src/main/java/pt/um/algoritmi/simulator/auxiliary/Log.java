/*
 * Sets up file logging for the global logger at INFO level, appending to log.txt so records from
 * earlier runs are kept.
 */
package pt.um.algoritmi.simulator.auxiliary;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import pt.um.algoritmi.simulator.Configs;

public class Log {
    private static FileHandler fileTxt;
    private static SimpleFormatter formatterTxt;

    public static void setup() throws IOException {
        // create Logger
        Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
        // Resetting drops every handler already installed, including the default console one, so
        // after setup only the file receives records.
        LogManager.getLogManager().reset();
        logger.setLevel(Level.INFO);
        // create a TXT formatter
        fileTxt = new FileHandler(Configs.workingPath + "log.txt", true);
        formatterTxt = new SimpleFormatter();
        fileTxt.setFormatter(formatterTxt);
        logger.addHandler(fileTxt);
    }
}

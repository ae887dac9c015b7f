/*
 * Runs the simulation on its own thread. runSimulation loops forever: it reseeds the shared random
 * generator, waits on this object's monitor until Session.running is set, steps through
 * millisecond ticks in which each actor moves and samples its sensors, exports CSV results, then
 * reloads the configuration for the next run. Other threads steer it through Session's static
 * flags and wake it with startResume. initEngine must run before any export, because it sets the
 * timestamp and the results folder used in every output file name.
 */
package pt.um.algoritmi.simulator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.integration.DataExport;
import pt.um.algoritmi.simulator.sensors.Sensor;
import pt.um.algoritmi.simulator.transmitters.Transmitter;

/**
 * The simulation engine. Simulation time tick.
 */

public class Engine implements Runnable {


    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    Date d;
    String resultsFolder;
    String configsPath;


    List<Space> environment = new ArrayList<Space>();
    public boolean raiseMessageGUI = false;
    public String messageTitleGUI = "";
    public String messageGUI = "";
    public boolean cmdMode = false;

    public synchronized void startResume() {
        notify();
    }

    /**
     * Inits the Simulation environment.
     * Stores the config path, timestamps the run and creates the results directory.
     */
    public void initEngine(String configsPath) {
        // save the configs path
        this.configsPath = configsPath;

        // timestamp used in the output file names.
        d = new Date();
        sdf.format(d);
        // A mkdir failure is only reported; the run goes on and writes into the folder if it
        // already exists.
        resultsFolder = Configs.workingPath + Configs.getOutputFolder();
        File outputDir = new File(resultsFolder);
        if (!outputDir.mkdir()) {
            System.out.println("Failed to create results directory. (it probably already exists)");
        }

        Session.ready = true;
    }

    /**
     * Sends a message pop-up to the GUI.
     */
    public void sendMessageGUI(String title, String message) {
        // The message fields are set first, then the caller blocks until the reader clears
        // raiseMessageGUI and notifies this object.
        raiseMessageGUI = true;
        messageTitleGUI = title;
        messageGUI = message;

        // wait until the reader has used the message.
        while (raiseMessageGUI) {

            // the engine thread will be unable to continue simulation until
            // the message has been read.
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Simulation loop thread.
     */
    public synchronized void runSimulation() {
        // Each pass of this loop is one whole simulation run; the thread only leaves it through
        // System.exit in command mode.
        while (true) {
            // Initialize the seed for random number generation
            Session.initRandomGenerator(Configs.randomSeed);
            long ti = 0;


            // wait until the module is activated.
            while (!Session.running) {
                try {
                    System.out.println("Waiting for simulation launch command...");
                    wait();
                    System.out.println("Starting simulation...");

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // for each time step in the session.
            while (ti <= Session.duration * 1000L && Session.running) {

                // Integer percentage of elapsed ticks: at tick 150000 of 300000 this gives 50.
                Session.progress = (ti * 100L) / (Session.duration * 1000L);

                // block while the simulation is paused
                while (Session.pause) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                // for each device
                for (Actor actor : Space.getActors()) {

                    // update the device sensing samples.
                    actor.update(ti);

                }


                // time step
                ti++;
                // Every 1000 ticks (one simulated second) the thread sleeps speed*100 ms, for
                // example 300 ms at speed 3 and none at speed 0.
                if (ti % 1000 == 0) {
                    System.out.println("Progress: " + (int) (Session.progress) + "%");
                    try {
                        Thread.sleep((long) (1000 * (Session.speed) / 10));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Set while results are exported and the configuration is reloaded.
            Session.wait = true;

            if (Session.save) {
                if (Session.display != null) {
                    Session.display.showSavingDialog();
                }
                // output results
                System.out.println("Progress: " + (int) (Session.progress) + "%");
                System.out.println("Exporting data please wait...");
                exportSimulationData();
            }
            // Restored to true, so turning saving off only affects the run that just ended.
            Session.save = true;

            System.out.println("All done.");

            if (cmdMode) {
                System.exit(0);
            }

            // Command mode never gets here; only the GUI needs a fresh environment for the next
            // run.
            resetSimulation();

            Session.wait = false;
            Session.running = false;
            Session.progress = 0;

        }

    }

    /**
     * Clears the simulation environment.
     * Reloads classes and settings from config file.
     */
    public void resetSimulation() {

        Space.clear();

        try {
            Configs.loadSettings();
            Configs.loadSpace();
            Configs.loadActors();

            // A fresh timestamp keeps the next run's files from overwriting this run's files.
            initEngine(configsPath);

        } catch (Exception e) {
            Session.display.showSimpleMessage("Error loading config file.","");
        }

    }



    /**
     * Exports simulation data to separate csv files.
     */
    private void exportSimulationData() {

        DataExport exporter = new DataExport();


        // for all actors in Space
        for (Actor actor : Space.getActors()) {
            // All of this actor's sensor readings go into one list-valued map, so equal keys
            // coming from different sensors keep every value.
            MultiValuedMap<Long, String> sensor_readings = new ArrayListValuedHashMap<Long, String>();

            // Actors without sensors produce no file; the config copy has the same name each time,
            // so it is rewritten once per actor that has sensors.
            if(actor.getSensors().size() !=0) {
            // merge all sensor measurements
            for (Sensor s : actor.getSensors()) {
                MultiValuedMap<Long, String> sr = s.getSensorReadings();
                sensor_readings.putAll(sr);

            }

            File f = new File(configsPath);
                System.out.println(resultsFolder +"/"+ sdf.format(d) + "_" + actor.getActorID() + ".csv");
            exporter.exportCSV(resultsFolder +"/"+ sdf.format(d) + "_" + actor.getActorID() + ".csv", sensor_readings);
            exporter.exportConfigs(resultsFolder +"/" + sdf.format(d) + "_" + f.getName(), configsPath);
            }
        }

        if(Configs.isOutputSpaceModelQ()){
            // Add space model to the data output.
            // coded as obstacles
            MultiValuedMap<Long, String> obstacles = new ArrayListValuedHashMap<Long, String>();

            // Consecutive shell points form segments, each written as id;x1;y1;x2;y2; four points
            // give three rows, all under key 0.
            ArrayList<Vector3D> shell = Space.getBuildingShell();
            long obsID = 0;
            for(int ol=1; ol<shell.size(); ol++){
                obstacles.put(obsID, obsID+";"+ shell.get(ol-1).getX()+";"+shell.get(ol-1).getY()
                        +";"+ shell.get(ol).getX()+";"+shell.get(ol).getY());
            }


            List<Obstacle> obs = Space.getObstacles();
            // Obstacles get ids from 1 up in list order, and all segments of one obstacle share
            // its id.
            for(int o =0; o<obs.size(); o++){
                obsID++;
                List<Vector3D> obs_points = obs.get(o).getPoints();
                for(int ol=1; ol<obs_points.size(); ol++){
                    obstacles.put(obsID, obsID+";" + obs_points.get(ol-1).getX()+";"+obs_points.get(ol-1).getY()+
                            ";"+obs_points.get(ol).getX()+";"+obs_points.get(ol).getY());
                }
            }

            exporter.exportCSV(resultsFolder +"/"+ sdf.format(d) + "_obstacles.csv", obstacles);
        }


        // Only static transmitters are listed, numbered from 0 among themselves, as class
        // name;id;x;y;z.
        MultiValuedMap<Long, String> tx_list = new ArrayListValuedHashMap<Long, String>();
        long tx_id = 0;
        for(Transmitter tx : Space.getTransmitters()){
            if(tx.isStaticTransmitter()) {
                tx_list.put(tx_id, tx.getClass().getSimpleName() + ";" + tx.getTransmitterID() + ";" + tx.getPosition().getX() + ";" + tx.getPosition().getY() + ";" + tx.getPosition().getZ());
                tx_id++;
            }
        }
        exporter.exportCSV(resultsFolder +"/" + sdf.format(d) + "_transmitters.csv", tx_list);
    }


    @Override
    public void run() {

        runSimulation();
    }


}

/*
 * Reads a JSON simulation configuration and turns it into static simulator state. loadConfigFile
 * must run first, because it parses the file into jsonConfigs, which every other loader reads. The
 * settings section fills Session.duration and the output options. The space section builds the
 * material attenuation map and loads an OSM floor plan into Space. The actors section builds each
 * Actor from its motion model, sensors and transmitters and registers it in Space. errorContext is
 * rewritten before each section so that the three lookup helpers can say where a missing key was.
 * loadSpace must precede loadActors, since graph motion looks graphs up in osm. loadSettings must
 * also precede loadActors, because grid mapping mode may raise Session.duration and a later
 * loadSettings would overwrite that.
 */
package pt.um.algoritmi.simulator;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Log;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.integration.OSM;
import pt.um.algoritmi.simulator.motionmodels.GraphMotion;
import pt.um.algoritmi.simulator.motionmodels.GridMotion;
import pt.um.algoritmi.simulator.motionmodels.MotionModel;
import pt.um.algoritmi.simulator.motionmodels.RandomMotion;
import pt.um.algoritmi.simulator.motionmodels.StaticMotion;
import pt.um.algoritmi.simulator.propmodels.LDPL;
import pt.um.algoritmi.simulator.propmodels.MaterialAttenuation;
import pt.um.algoritmi.simulator.propmodels.PropagationModel;
import pt.um.algoritmi.simulator.sensors.AHRS;
import pt.um.algoritmi.simulator.sensors.BLE;
import pt.um.algoritmi.simulator.sensors.Odometer;
import pt.um.algoritmi.simulator.sensors.Reference;
import pt.um.algoritmi.simulator.sensors.Sensor;
import pt.um.algoritmi.simulator.sensors.StepCounter;
import pt.um.algoritmi.simulator.sensors.WiFi;
import pt.um.algoritmi.simulator.transmitters.BeaconBLE;
import pt.um.algoritmi.simulator.transmitters.Transmitter;
import pt.um.algoritmi.simulator.transmitters.WiFiAP;

public class Configs {


    /**
     * Filled only through setDevices; loadActors hands each actor to Space.addDevice instead of
     * adding it here.
     */
    private static ArrayList<Actor> actors;
    /**
     * loadSpace builds osmFileName as workingPath followed directly by the configured file name;
     * outputFolder comes from the settings section.
     */
    private static String osmFileName,outputFolder;
    /**
     * True only when settings.output_space_model reads "true", ignoring case.
     */
    private static boolean outputSpaceModelQ;
    /**
     * Keyed by material ID, so a repeated ID keeps the last entry; loadSpace replaces the whole
     * map on each call.
     */
    private static TreeMap<String, MaterialAttenuation> materialsAttenuation = new TreeMap<>();  // String is materialID

    /**
     * Set by loadSpace; loadMotionModel reads its graphs for the "graph" model, so it must be
     * loaded before actors that use one.
     */
    private static OSM osm;


    /**
     * Stays -1 until loadSettings parses settings.random_seed.
     */
    public static int randomSeed =-1;
    /**
     * Root of the parsed config file, read by every load method.
     */
    static JSONObject jsonConfigs;

    /**
     * Label of the section being parsed, written into the messages of getValue, getJSONArray and
     * getJSONObject, e.g. "'floor_id' config not found in 'floors'."
     */
    private static String errorContext ="";

    /**
     * Prefixed to osm_file_name by plain concatenation with no separator added, so it has to end
     * with one for the path to resolve.
     */
    public static String workingPath ="user.home";
    public static String configFile = "";

    /**
     * Both this and buildingID are taken from the first entry of space.floors only.
     */
    private static String floorID;
    private static String buildingID;


    /**
     * Lower-cased MACs of the Wi-Fi APs seen so far, cleared at the start of loadActors so that
     * duplicates are detected per load.
     */
    private static TreeSet<String> apMacs = new TreeSet<>();

    public String getOsmFileName() {
        return osmFileName;
    }

    /**
     * These setters are instance methods but assign static fields, so a change made through any
     * instance is what the static getters return everywhere.
     */
    public void setOsmFileName(String osmPath) {
        osmFileName = osmPath;
    }

    public static String getOutputFolder() {
        return outputFolder;
    }

    public void setOutputFolder(String outputFolder) {
        this.outputFolder = outputFolder;
    }


    public static boolean isOutputSpaceModelQ() {
        return outputSpaceModelQ;
    }

    public void setOutputSpaceModelQ(boolean outputObstacles) {
        this.outputSpaceModelQ = outputObstacles;
    }

    public static TreeMap<String, MaterialAttenuation> getMaterialsAttenuation() {
        return materialsAttenuation;
    }

    public void setMaterialsAttenuation(TreeMap<String, MaterialAttenuation> materialsAttenuation) {
        this.materialsAttenuation = materialsAttenuation;
    }

    public static ArrayList<Actor> getActors() {
        return actors;
    }

    public void setDevices(ArrayList<Actor> actors) {
        this.actors = actors;
    }

    public static OSM getOsm() {
        return osm;
    }

    public void setOsm(OSM osm) {
        this.osm = osm;
    }

    /**
     * Reads the static fields, so every instance prints the same text; actors are shown under the
     * label "devices".
     */
    @Override
    public String toString() {
        return "Configs{" +
                "devices=" + actors +
                ", osmFileName='" + osmFileName + '\'' +
                ", outputFolder='" + outputFolder + '\'' +
                ", outputObstacles=" + outputSpaceModelQ +
                ", materialsAttenuation=" + materialsAttenuation +
                '}';
    }

    public static String getFloorID() {
        return floorID;
    }

    public static String getBuildingID() {
        return buildingID;
    }

    /**
     * Builds a material map keyed by materialID from an array of objects, throwing on the first
     * object that lacks any of the three keys. Its key names (materialID, attenuation_dB) differ
     * from those loadSpace reads (material_id, attenuation_db).
     */
    public static TreeMap<String, MaterialAttenuation> parseAndValidateMaterialsAttenuation(JSONArray materialList) throws Exception {
        TreeMap<String, MaterialAttenuation> materialsAttenuation = new TreeMap<>();
        HashSet<String> materialKeys = new HashSet<>();
        materialKeys.add("materialID");
        materialKeys.add("material");
        materialKeys.add("attenuation_dB");
        // Parsing materials attenuations
        for(Iterator<JSONObject> iterator = materialList.iterator(); iterator.hasNext(); ) {
            JSONObject materialJson = iterator.next();
            // Validating mandatory fields
            for(String key : materialKeys) {
                if (!materialJson.containsKey(key)) {
                    throw new Exception("Please set \"" +key+"\" in materials configuration.\n" + materialJson.toString());
                }
            }
            String materialID = (String)materialJson.get("materialID");
            String material =  (String)materialJson.get("material");
            // Needs a JSON decimal such as 3.0: json-simple parses 3 as a Long, and this cast
            // would then throw a ClassCastException.
            double attenuationDb =  (double)materialJson.get("attenuation_dB");
            MaterialAttenuation mAttenuation = new MaterialAttenuation(materialID, material, attenuationDb);
            // Storing in hash map
            materialsAttenuation.put(materialID, mAttenuation);
            System.out.println(mAttenuation);
        }
        return materialsAttenuation;
    }

    /**
     * The JDK global logger, used for every message in this class.
     */
    private static final Logger LOGGER = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);


    /**
     * Becomes true only after the file has been parsed without error.
     */
    public static boolean configsLoaded = false;

    /**
     * Sets up logging, then parses the file at filePath into jsonConfigs and returns it. Both a
     * logging failure and a read or parse failure end in a RuntimeException, and the parse error
     * is kept as its cause.
     */
    public static JSONObject loadConfigFile(String filePath){
        try {
            Log.setup();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Problem creating the log file.");
        }
        // At INFO the finest message below is dropped, while the other three are logged.
        LOGGER.setLevel(Level.INFO);
        LOGGER.severe("runSimulation Log");
        LOGGER.warning("runSimulation Log");
        LOGGER.info("runSimulation Log");
        LOGGER.finest("runSimulation not important");

        //OPEN JSON FILE
        JSONParser parser = new JSONParser();

        // try-with-resources closes the reader whether parsing succeeds or fails.
        try (FileReader reader = new FileReader(filePath)) {
            jsonConfigs = (JSONObject) parser.parse(reader);
            System.out.println(jsonConfigs.toString());
            configsLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Problem reading the config file " + filePath + ": " + e, e);
        }

        return jsonConfigs;
    }

    /**
     * Reads the four mandatory settings; any missing key throws through getValue. Each value is
     * taken as text and then parsed, so "sim_duration": 3600 and "sim_duration": "3600" both give
     * 3600L, while 3600.0 becomes "3600.0" and makes parseLong throw.
     */
    public static void loadSettings() throws Exception {

        errorContext ="'settings'";
        JSONObject settingsJSON = getJSONObject(jsonConfigs, "settings");
        System.out.println(settingsJSON.toString());


        Session.duration = Long.parseLong(getValue(settingsJSON, "sim_duration") );
        randomSeed = Integer.parseInt(getValue(settingsJSON, "random_seed"));

        outputFolder = getValue(settingsJSON, "output_folder");
        outputSpaceModelQ = Boolean.parseBoolean(getValue(settingsJSON, "output_space_model"));


    }



    /**
     * Fills the material map, reads the first floor's identifiers and OSM path, then builds the
     * OSM and pushes its graphs, obstacles, building outline and the materials into Space.
     * errorContext is switched to the section being read before each lookup.
     */
    public static void loadSpace() throws Exception {

        errorContext = "'space'";
        JSONObject spaceJSON = getJSONObject(jsonConfigs, "space");
        System.out.println(spaceJSON.toJSONString());

        // Materials attenuations configurations
        materialsAttenuation = new TreeMap<>();
        JSONArray materialList = getJSONArray(spaceJSON, "materials");
        Iterator<JSONObject> iterator = materialList.iterator();
        errorContext = "'materials'";

        while(iterator.hasNext()) {
            JSONObject materialJson =iterator.next();


            String materialID = getValue(materialJson, "material_id");
            String material =  getValue(materialJson, "material");
            // attenuation_db may be a JSON number or a numeric string; anything else throws
            // NumberFormatException.
            double attenuationDb =  Double.parseDouble(getValue(materialJson, "attenuation_db"));

            System.out.println("MATERIALS: materialID: "+materialID+"; material: "+material+"; attenuationDb: "+attenuationDb);
            MaterialAttenuation mAttenuation = new MaterialAttenuation(materialID, material, attenuationDb);

            // Storing in hash map
            materialsAttenuation.put(materialID, mAttenuation);
        }



        // FLOORs configurations
        errorContext = "'space'";
        JSONArray floorsList = getJSONArray(spaceJSON, "floors");
        iterator = floorsList.iterator();
        errorContext = "'floors'";


        // Reads only the first floor object; any further floors are ignored.
        if(iterator.hasNext()) { //TODO only the first floor is used
            JSONObject floorJson = iterator.next();

            buildingID = getValue(floorJson, "building_id");
            floorID = getValue(floorJson, "floor_id");
            // floor_height must be present and numeric, or loading stops, but its value is not
            // stored in any field.
            double floorHeight = Double.parseDouble(getValue(floorJson, "floor_height"));

            osmFileName = workingPath + getValue(floorJson, "osm_file_name") ;
            System.out.println(osmFileName);

        }

        // If floors is empty, the OSM is built from whatever osmFileName already held.
        osm = new OSM(osmFileName);
        Space.setGraphs(osm.getGraphs());
        Space.setObstacles(osm.getObstacles());
        System.out.println(osm.getObstacles());
        Space.setBuildingShell(osm.getBuildingPoints());
        // Space receives the map built above, not a copy.
        Space.setMaterialsAttenuation(getMaterialsAttenuation());

        System.out.println(getMaterialsAttenuation());

    }


    /**
     * Walks the actors array in order. Enabled actors are built and added to Space, disabled ones
     * are logged and skipped, and any other status throws. An enabled actor needs at least one
     * sensor or transmitter and a motion_model object; motion model, sensors and transmitters are
     * then loaded with errorContext naming the actor.
     */
    public static void loadActors() throws Exception{


        errorContext ="'actors'";
        JSONArray devices = getJSONArray(jsonConfigs, "actors");
        System.out.println(devices.toJSONString());
        errorContext = "actor";
        // Reset here so that MAC duplicate checks start fresh for every load.
        apMacs = new TreeSet<>();

        for (int d = 0; d < devices.size(); d++) {
            errorContext = "actor";
            JSONObject deviceJSON = (JSONObject) devices.get(d);
            System.out.println(deviceJSON.toString());
            String deviceID = getValue(deviceJSON, "actor_id");
            String type = getValue(deviceJSON, "type");
            String  status = getValue(deviceJSON, "status");
            System.out.println("TYPE: "+type+"; status: "+status);

            // Validate status
            if (status.equals("enabled")){
                // Empty defaults let the size check below work when the sensors or transmitters
                // key is absent.
                JSONArray transmittersJSON = new JSONArray();
                JSONArray sensorsJSON = new JSONArray();

                //***SENSORS REQUIREMENTS***
                if ( deviceJSON.containsKey("sensors")  ){
                    sensorsJSON = (JSONArray) deviceJSON.get("sensors");
                }else{
                    LOGGER.info("No sensors configured in actor "+deviceID+".");
                }

                //***TRANSMITTERS REQUIREMENTS***
                if ( deviceJSON.containsKey("transmitters") ){
                    transmittersJSON = (JSONArray) deviceJSON.get("transmitters");
                }else{
                    LOGGER.info("No transmitters configured in actor "+deviceID+".");
                }

                //***HAS SENSOR OR TRANSMITTER REQUIREMENTS***
                if (sensorsJSON.size() == 0 && transmittersJSON.size() == 0){
                    LOGGER.info("No sensors and transmitters configured in actor "+deviceID+".");
                    throw new Exception("No sensors and transmitters configured in actor "+deviceID+".");
                }

                //*************************** Building actor object **************************
                // Motion model
                JSONObject motionModelJSON = getJSONObject(deviceJSON, "motion_model");
                // Set after motion_model is fetched, so a missing motion_model is reported under
                // the context "actor".
                errorContext = "motion model of actor '" + deviceID+"'";
                // Returns null for an unknown model_name or graph ID; the actor is still built
                // with that null.
                MotionModel motionModel = loadMotionModel (motionModelJSON );


                Actor actor = new Actor(deviceID, motionModel);


                //optional
                try {
                    double collision_buffer = Double.parseDouble( getValue(deviceJSON, "collision_buffer") );
                    actor.setCollisionBuffer(collision_buffer);
                }catch (Exception e){
                    System.err.println("Error collision_buffer not defined for actor "+ deviceID + ".");
                }


                // A static actor takes its pose directly from the motion model's configured
                // position and yaw.
                if (motionModel instanceof StaticMotion) {
                    StaticMotion sm = (StaticMotion)motionModel;
                    actor.setActorPose(sm.getPose());
                }



                //SENSORS
                errorContext = "sensors of actor '" + deviceID+"'";
                ArrayList<Sensor> sensors = loadSensors(sensorsJSON);

                for (Sensor s : sensors){
                    actor.addSensor(s);
                }



                //TRANSMITTERS
                //*************************** Transmitters **************************
                errorContext = "transmitters of actor '" + deviceID+"'";
                List<Transmitter> transmitters = loadTransmitters(transmittersJSON);
                for (Transmitter t:transmitters) {

                    // loadTransmitters marks every transmitter as non-static, and only an actor of
                    // type "fixed_transmitter" switches that back on here.
                    if (type.equals("fixed_transmitter")) {
                        t.setStaticTransmitter(true);
                    }
                    actor.addtransmitter(t);
                    // adding a transmitter in space
                    Space.addTransmitter(t);

                    //mac uniques APs
                    if (t instanceof WiFiAP) {
                        WiFiAP ap = (WiFiAP) t;
                        // MACs are compared lower-cased, so "AA:BB:CC:00:11:22" and
                        // "aa:bb:cc:00:11:22" count as the same address.
                        if (apMacs.contains(ap.getMac().toLowerCase())){
                            System.out.println("Wi-Fi AP (" + t.getTransmitterID() + ") with a mac '"+ap.getMac()+"' that is already used by other transmitter (AP or BLE Beacon).");
                            LOGGER.severe("Wi-Fi AP (" + t.getTransmitterID() + ") with a mac '"+ap.getMac()+"' that is already used by other transmitter (AP or BLE Beacon).");
                        }else {
                            apMacs.add(ap.getMac().toLowerCase());
                        }
                    }
                }


                //*************************** Adding actor to space **************************
                 actor.setActorType(type);
                 Space.addDevice(actor);
            }else if (status.equals("disabled")){
                System.out.println("Actor " + deviceID + " is DISABLED in config file.");
                LOGGER.info("Actor " + deviceID + " is DISABLED in config file.");
            }else {
                System.err.println("Please set a valid status (enabled or disabled) in actor. "+deviceID );
                LOGGER.severe("Please set a valid status (enabled or disabled) in actor. "+deviceID );
                throw new Exception( "Please set a valid status (enabled or disabled) in actor. "+deviceID );
            }
        }

    }

    /**
     * Builds transmitters for the enabled entries of the array. type, status and transmitter_id
     * are required even for disabled entries, and an invalid status throws with errorContext in
     * the message. Only the "wifi_ap" and "ble_beacon" types produce an object.
     */
    private static List<Transmitter> loadTransmitters(JSONArray transmittersJSON) throws Exception {
            List<Transmitter> transmitters = new ArrayList<>();

            for (Iterator<JSONObject> itTX = transmittersJSON.iterator(); itTX.hasNext(); ) {
                JSONObject txJson = itTX.next();
                Transmitter transmitter = null;

                String type = getValue(txJson, "type");
                String status = getValue(txJson, "status");
                String id = getValue(txJson, "transmitter_id");

                // power is shared by both cases and is overwritten by each one that uses it.
                float power = 0;
                if (status.equals("enabled")){
                    switch (type) {

                        case "wifi_ap":
                            String mac = getValue(txJson, "mac");
                            int channel = Integer.parseInt( getValue(txJson, "channel"));
                             power = Float.parseFloat( getValue(txJson, "power"));
                            String ssid = getValue(txJson, "ssid");
                            // Created at a default Pose; this method sets no position on it.
                            WiFiAP ap = new WiFiAP(new Pose(), channel, mac, power);
                            ap.setSSID(ssid);
                            ap.setID(id);
                            // Non-static by default; loadActors sets it to static for actors of
                            // type fixed_transmitter.
                            ap.setStaticTransmitter(false);
                            transmitter = ap;
                            break;

                        case "ble_beacon":
                            String uniqueID = getValue(txJson, "unique_id");
                            String deploymentID = getValue(txJson, "deployment_id");
                            String majorID = getValue(txJson, "major_id");
                            String minorID = getValue(txJson, "minor_id");
                            power = Float.parseFloat( getValue(txJson, "power"));
                            long advertisingInterval = Long.parseLong( getValue(txJson, "advertising_interval"));
                            // Reads the same key as id above, so both hold the same value.
                            String transmitterID = getValue(txJson, "transmitter_id");
                            boolean staticTransmitter = false;
                            BeaconBLE beacon = new BeaconBLE(new Pose(), uniqueID, deploymentID, majorID, minorID, power, advertisingInterval, transmitterID, staticTransmitter);
                            transmitter = beacon;
                            break;
                    }
                    transmitters.add(transmitter);
                }
                else if (status.equals("disabled")){
                    System.out.println("Transmitter DISABLED in Config file.");
                    LOGGER.info("Transmitter DISABLED in Config file.");
                }else {
                    System.err.println("Please set a valid status (enabled or disabled) in transmitter.");
                    LOGGER.severe("Please set a valid status (enabled or disabled) in transmitter.");
                    throw new Exception( errorContext + ": Please set a valid status (enabled or disabled) in transmitter.");
                }
            }
        return transmitters;
    }


    /**
     * Maps model_name to a propagation model; only "ldpl" is recognised and is built from
     * fs_path_loss, and any other name returns null.
     */
    private static PropagationModel loadPropagationModel(JSONObject propagationModelJSON) throws Exception {
        String modelName = getValue(propagationModelJSON, "model_name");

        switch(modelName){
            case "ldpl":
                return new LDPL( Double.parseDouble(getValue(propagationModelJSON, "fs_path_loss")) );
        }

        return null;
    }

    /**
     * Builds the motion model named by model_name. "random", "graph", "static" and "grid" each
     * read their own keys, and any other name returns null. In the random, graph and grid cases z
     * is optional: when it is missing or non-numeric, setZ is skipped and the model keeps its own
     * value.
     */
    private static MotionModel loadMotionModel(JSONObject motionModelJSON) throws Exception {

        String modelName = getValue(motionModelJSON, "model_name");

        //*************************** Motion Model **************************
        switch(modelName){

            case "random":
                RandomMotion randomMotion = new RandomMotion();


                try {
                    double z = Double.parseDouble(getValue(motionModelJSON, "z"));
                    randomMotion.setZ(z);
                }catch(Exception e) {
                    System.out.println("Initial z coordinate not provided, using 1.0 m as device height.");
                }
                // max_speed and yaw_var are mandatory, so a missing one stops the whole load.
                randomMotion.setMax_speed(Double.parseDouble(getValue(motionModelJSON, "max_speed")));
                randomMotion.setDirectionVariation( Double.parseDouble(getValue(motionModelJSON, "yaw_var")));


                return randomMotion;


            case "graph":
                String graphID = getValue(motionModelJSON, "graph_id");
                // The graph ID must match a key in the OSM's graph map; a miss prints an error and
                // returns null instead of throwing.
                Graph graph = osm.getGraphs().get(graphID);
                if (graph != null) {
                    GraphMotion graphMotion = new GraphMotion(graph);
                    graphMotion.setMaxSpeed( Double.parseDouble(getValue(motionModelJSON, "max_speed")));
                    try {
                        double z = Double.parseDouble(getValue(motionModelJSON, "z"));
                        graphMotion.setZ(z);
                    } catch (Exception e) {
                        System.out.println("Initial z coordinate not provided, using 1.0 m as device height.");
                    }

                    return graphMotion;

                } else {
                    System.err.println("Graph with ID " + graphID + " does not exist in OSM file.");
                    return null;
                }

            case "static":
                double x = Double.parseDouble(getValue(motionModelJSON, "x"));
                double y = Double.parseDouble(getValue(motionModelJSON, "y"));
                double z = Double.parseDouble(getValue(motionModelJSON, "z"));

                // yaw is given in degrees and stored in radians as the third orientation
                // component, with the first two at zero; for example yaw 90 becomes about 1.5708.
                double yaw = Double.parseDouble(getValue(motionModelJSON, "yaw"));

                StaticMotion staticMotion = new StaticMotion();

                Pose pose = new Pose();
                pose.setPosition(x,y,z);
                Vector3D orientation = new Vector3D(0,0, Math.toRadians(yaw));
                pose.setOrientation(orientation);

                staticMotion.setPose(pose);

                return staticMotion;

            // Sets grid size and time per point, then takes explicit grid_points if present, or
            // else generates a grid. mode is mandatory, and in mapping mode the session is
            // lengthened when needed to visit every point.
            case "grid":
                GridMotion gridMotion = new GridMotion();

                //set parameters
                ArrayList<Vector3D> grid = null;

                double gridSize = Double.parseDouble(getValue(motionModelJSON, "grid_size"));
                double timePerPointSeconds = Double.parseDouble(getValue(motionModelJSON, "time_per_point"));
                gridMotion.setGridSize(gridSize);
                gridMotion.setTimePerPoint(timePerPointSeconds);

                try {
                double zGrid = Double.parseDouble(getValue(motionModelJSON, "z"));
                    gridMotion.setZ( zGrid);
                } catch (Exception e) {
                    System.out.println("Initial z coordinate not provided, using 1.0 m as device height.");
                }
                try {
                    // Explicit points are read as [x, y] pairs and all placed at z = 1.0, whatever
                    // z was configured above.
                    grid = getVector3DList(getJSONArray(motionModelJSON, "grid_points"), 1.0);
                }catch(Exception e){
                    System.out.println("grid_points not in grid motion. Computing grid normally.");
                }

                if (grid == null) {
                    System.out.println("Entrei IF GRID NULL.");
                    // Reached only when grid_points is missing or unreadable.
                    grid = gridMotion.generateGrid(gridSize, 0.1);
                }
                gridMotion.setGrid(grid);

                // deciding on mode (unknown modes fall back to mapping_mode)
                String mode = getValue(motionModelJSON, "mode");
                // default has no break, so an unknown mode falls through into mapping_mode after
                // mode is renamed, and setMode below receives "mapping_mode".
                switch (mode){
                    default:
                        System.out.println("Unknown GridMotion mode="+mode+". using mapping_mode as default.");
                        LOGGER.info("Unknown GridMotion mode="+mode+". using mapping_mode as default.");
                        mode="mapping_mode";
                    case "mapping_mode":
                        // Total time is points times seconds per point, rounded up; for example 25
                        // points at 2.5 s give 62.5, stored as 63, which replaces a
                        // Session.duration of 60. The duration is only raised here, never lowered.
                        long totalDuration =  (long) Math.ceil(gridMotion.getGrid().size() * gridMotion.getTimePerPoint());

                        if( totalDuration>Session.duration){ //if duration not enough, adjust
                            Session.duration = totalDuration;
                            System.out.println("Re-setting duration to "+Session.duration +"s due to mapping_mode in GridMotion config.");
                            LOGGER.info("Re-setting duration to "+Session.duration +"s due to mapping_mode in GridMotion config.");
                        }
                        break;

                    case "standard_mode":
                        System.out.println("Standard mode in GridMotion config.");
                        break;
                }

                gridMotion.setMode(mode);

                return gridMotion;
        }
        return null;
    }

    /**
     * Builds a Sensor for each enabled entry. sensor_type, sensor_id and status are required for
     * every entry, and disabled sensors are skipped before their type-specific keys are read.
     * Status is matched ignoring case, and any value other than enabled or disabled throws with
     * errorContext.
     */
    private static  ArrayList<Sensor> loadSensors(JSONArray jsonSensors) throws Exception {
        ArrayList<Sensor> sensors = new ArrayList<>();
        Double noiseSigma;

        for (Iterator<JSONObject> itSensors = jsonSensors.iterator(); itSensors.hasNext(); ) {
            JSONObject sensorJson = itSensors.next();

            Sensor sensor = null;

            String sensorType = getValue(sensorJson, "sensor_type");
            String sensorID = getValue(sensorJson, "sensor_id");
            String status = getValue(sensorJson, "status");

            //WiFI parameters
            JSONObject propagationModelJSON  = null;
            PropagationModel propagationModel = null;
            double sampleFrequencyHz = 0;
            double sensorDrift = 0;
            noiseSigma = 0.0;
            Double sensitivity = 0.0;
            String beaconRecProbFunction = "";


            if (status.equalsIgnoreCase("disabled")){
                System.out.println( errorContext + " Sensor "+sensorType+" ("+sensorID+") is disabled. ");
                LOGGER.info( errorContext + " Sensor "+sensorType+" ("+sensorID+") is disabled.");
                continue;
            }else if ( !status.equalsIgnoreCase("enabled") && !status.equalsIgnoreCase("disabled") ) {
                System.out.println( errorContext + " Sensor "+sensorType+" ("+sensorID+"): set a valid status (enabled or disabled).");
                LOGGER.severe( errorContext + " Sensor "+sensorType+" ("+sensorID+"): set a valid status (enabled or disabled).");
                throw new Exception(errorContext + " Sensor "+sensorType+" ("+sensorID+"): set a valid status (enabled or disabled).");
            }

            double stepLength;
            double missDetectionProbability;

            switch(sensorType) {
                case "AHRS":

                    sampleFrequencyHz = Double.parseDouble(getValue(sensorJson, "sample_frequency_hz"));
                    sensorDrift = Double.parseDouble(getValue(sensorJson, "sensor_drift"));
                    noiseSigma = Double.parseDouble(getValue(sensorJson, "noise_sigma"));
                    sensor = new AHRS(sensorID, sampleFrequencyHz, noiseSigma, sensorDrift);
                    break;

                case "ODM":
                    sampleFrequencyHz = Double.parseDouble(  getValue(sensorJson, "sample_frequency_hz") );
                    noiseSigma = Double.parseDouble(getValue(sensorJson, "noise_sigma"));
                    sensor = new Odometer(sensorID, sampleFrequencyHz, noiseSigma );
                    break;

                case "POSI":
                    sampleFrequencyHz = Double.parseDouble(  getValue(sensorJson, "sample_frequency_hz") );
                    sensor = new Reference(sensorID, sampleFrequencyHz);
                    break;

                case "STEP":

                    missDetectionProbability = Double.parseDouble(getValue(sensorJson, "miss_detection_probability"));
                    stepLength = Double.parseDouble(getValue(sensorJson, "step_length"));
                    noiseSigma = Double.parseDouble(getValue(sensorJson, "noise_sigma"));
                    sensor = new StepCounter(sensorID, stepLength, missDetectionProbability, noiseSigma);

                    break;

                // WIFI and BLE read the same keys; the propagation model is null unless
                // propagation_model.model_name is "ldpl".
                case "WIFI":
                    sampleFrequencyHz =  Double.parseDouble( getValue(sensorJson, "sample_frequency_hz"));
                    noiseSigma = Double.parseDouble(getValue(sensorJson, "noise_sigma"));
                    propagationModelJSON = getJSONObject(sensorJson, "propagation_model");
                    sensitivity = Double.parseDouble(getValue(sensorJson, "sensitivity"));
                    beaconRecProbFunction = getValue(sensorJson, "beacon_rec_prob_function");
                    System.out.println(propagationModelJSON);
                    propagationModel = loadPropagationModel(propagationModelJSON);

                    WiFi wifi_sensor = new WiFi( sensorID);
                    wifi_sensor.setNoiseSigma(noiseSigma);
                    wifi_sensor.setSampleFrequency(sampleFrequencyHz);
                    wifi_sensor.setPropagationModel(propagationModel);
                    wifi_sensor.setReceivingBeaconFunction(beaconRecProbFunction);
                    wifi_sensor.setSensitivity(sensitivity);
                    sensor = wifi_sensor;
                    break;

                case "BLE":
                    sampleFrequencyHz =  Double.parseDouble( getValue(sensorJson, "sample_frequency_hz"));
                    noiseSigma = Double.parseDouble(getValue(sensorJson, "noise_sigma"));
                    propagationModelJSON = getJSONObject(sensorJson, "propagation_model");
                    sensitivity = Double.parseDouble(getValue(sensorJson, "sensitivity"));
                    beaconRecProbFunction = getValue(sensorJson, "beacon_rec_prob_function");
                    System.out.println(propagationModelJSON);
                    propagationModel = loadPropagationModel(propagationModelJSON);

                    BLE ble_sensor = new BLE( sensorID);
                    ble_sensor.setNoiseSigma(noiseSigma);
                    ble_sensor.setSampleFrequency(sampleFrequencyHz);
                    ble_sensor.setPropagationModel(propagationModel);
                    ble_sensor.setReceivingBeaconFunction(beaconRecProbFunction);
                    ble_sensor.setSensitivity(sensitivity);
                    sensor = ble_sensor;
                    break;
            }

            sensors.add(sensor);
        }
        return sensors;
    }



    /*******AUXILIARY FUNCTIONS*********/
    private static ArrayList<Vector3D> getVector3DList (JSONArray jsonPoints,  double z)
    {
        // Converts an array of point arrays into vectors, using the first two entries of each as x
        // and y (as any JSON Number) and the given z for all of them. Extra entries are ignored;
        // fewer than two make get throw.
        ArrayList<Vector3D> points = new ArrayList<>();

        for (Iterator<JSONArray> itPoints= jsonPoints.iterator(); itPoints.hasNext();) {
        JSONArray pointJson = itPoints.next();
            double x = ((Number) pointJson.get(0)).doubleValue();
            double y = ((Number) pointJson.get(1)).doubleValue();

            Vector3D point = new Vector3D(x,y,z);
            points.add(point);
        }

        return points;
    }

    /**
     * Returns any present value as its toString text, so numbers and booleans come back as strings
     * for the caller to parse. A missing key is logged and thrown with errorContext. A key present
     * with JSON null makes toString throw a NullPointerException.
     */
    private static String getValue(JSONObject json, String key) throws Exception {
        if(json.containsKey(key)){
            return json.get(key).toString();
        }
        else{
            System.err.println("'" + key + "' config not found in "+errorContext+".");
            LOGGER.severe("'" + key + "' config not found in "+errorContext+".");
            throw new Exception("'" + key + "' config not found in "+errorContext+".");
        }
    }

    /**
     * A missing key is logged and thrown with errorContext; a value that is not an array throws a
     * ClassCastException.
     */
    private static JSONArray getJSONArray(JSONObject json, String key) throws Exception {
        if(json.containsKey(key)){
            return (JSONArray)json.get(key);
        }
        else{
            System.err.println("'" + key + "' config not found in "+errorContext+".");
            LOGGER.severe("'" + key + "' config not found in "+errorContext+".");
            throw new Exception("'" + key + "' config not found in "+errorContext+".");
        }
    }

    /**
     * Same contract as getJSONArray, but for objects: a non-object value throws a
     * ClassCastException.
     */
    private static JSONObject getJSONObject(JSONObject json, String key) throws Exception {
        if(json.containsKey(key)){
            return (JSONObject)json.get(key);
        }
        else{
            System.err.println("'" + key + "' config not found in "+errorContext+".");
            LOGGER.severe("'" + key + "' config not found in "+errorContext+".");
            throw new Exception("'" + key + "' config not found in "+errorContext+".");
        }
    }


}

/*
 * Acts as a single static store of the simulated world: transmitters, obstacles, the building
 * outline points, waypoints, material attenuation entries keyed by name, actors and named graphs.
 * Every member is static, so the constructor creates nothing of use and all callers share the same
 * collections. Getters return the live collections, and setters replace them with the caller's
 * own, so later add calls and clear write into whichever collection was set last.
 */
package pt.um.algoritmi.simulator.environment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.propmodels.MaterialAttenuation;
import pt.um.algoritmi.simulator.transmitters.Transmitter;
import pt.um.algoritmi.simulator.transmitters.WiFiAP;

public class Space {
    // Transmitters
    private static List<Transmitter> transmitters = new ArrayList<Transmitter>();
    private static List<Obstacle> obstacles = new ArrayList<Obstacle>();
    private static ArrayList<Vector3D> buildingShell = new ArrayList<Vector3D>();
    private static List<Waypoint> waypoints= new ArrayList<Waypoint>();
    private static TreeMap<String, MaterialAttenuation> materialsAttenuation = new TreeMap();
    private static List<Actor> actors = new ArrayList<Actor>();
    private static TreeMap<String,Graph> graphs = new TreeMap();

    public Space() {
    }

    /**
     * Empties each current collection in place instead of creating new ones, so references
     * obtained earlier from the getters see the empty state, and a collection handed in through a
     * setter is emptied as well.
     */
    public static void clear() {
        transmitters.clear();
        obstacles.clear();
        buildingShell.clear();
        waypoints.clear();
        materialsAttenuation.clear();
        actors.clear();
        graphs.clear();
    }

    public static void setWaypoints(List<Waypoint> waypoints) {
        Space.waypoints = waypoints;
    }

    public static void setObstacles(List<Obstacle> obstacles) {
        Space.obstacles = obstacles;
    }

    public static void setBuildingShell(ArrayList<Vector3D> buildingShell) {
        Space.buildingShell = buildingShell;
    }

    public static void setTransmitters(List<Transmitter> transmitters) {
        Space.transmitters = transmitters;
    }


    /**
     * addTransmitter and addSpace_aps both append to the same list, so access points and other
     * transmitters sit together in the order they were added.
     */
    public static void addTransmitter(Transmitter tx) {
        transmitters.add(tx);
    }

    public static void addSpace_aps(WiFiAP wiFiAP) {
        transmitters.add(wiFiAP);
    }

    public static List<Transmitter> getTransmitters() {
        return transmitters;
    }

    public static List<Obstacle> getObstacles() {
        return obstacles;
    }

    public static ArrayList<Vector3D> getBuildingShell() {
        return buildingShell;
    }

    public static TreeMap<String, MaterialAttenuation> getMaterialsAttenuation() {
        return materialsAttenuation;
    }

    public static void setMaterialsAttenuation(TreeMap<String, MaterialAttenuation> materialsAttenuation) {
        Space.materialsAttenuation = materialsAttenuation;
    }

    public static List<Actor> getActors() {
        return actors;
    }

    /**
     * Appends to the same list that getActors returns.
     */
    public static void addDevice(Actor actor) {
        actors.add(actor);
    }

    public static void setActors(List<Actor> actors) {
        Space.actors = actors;
    }

    public static List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public static TreeMap<String, Graph> getGraphs() {
        return graphs;
    }

    public static void setGraphs(TreeMap<String, Graph> graphs) {
        Space.graphs = graphs;
    }
}

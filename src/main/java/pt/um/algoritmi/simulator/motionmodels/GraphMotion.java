package pt.um.algoritmi.simulator.motionmodels;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.Logger;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.Session;
import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

/** Graph Motion: device moves following randow waypoints of a graph with provided edges. */
public class GraphMotion implements MotionModel {
    //Graph topology
    private Graph graph;

    //Device next change motion time 
    long next_ti = 0;
    
    /**
     * Time of the last waypoint change; with next_ti it bounds the interpolation fraction.
     */
    long last_ti = 0;
    //Target waypoint pose 
    Pose posei = new Pose();
    //Start waypoint pose 
    Pose pose0 = new Pose();
    //Next Waypoint ID
    int wayPoint_index = 0;
    //Pose update interval
    long newPoseInterval = 1000;
    //Minimum velocity (m/s)
    double minSpeed = 0.5;
    //Maximum velocity (m/s)
    double maxSpeed = 1.2;
    //Motion Model ID
    String MotionModelID = "Graph Motion";
    //Z 
    double z = 1.0;
    
    //Logger
	private static final Logger LOGGER = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

    public GraphMotion() {}

    public GraphMotion(Graph graph) {
        this.graph = graph;
    }

    /**
     * "NA" means no node chosen yet and makes getNextGraphNodeID pick a random start node.
     */
    String previousGraphNodeID="NA";
    String nextGraphNodeID="NA";
    
	@Override
    public Pose move(long ti, Actor actor) {
        //H Read from PoseH - using the device properties
        Pose devicePose = actor.getActorPose();
        Pose newPose = new Pose(devicePose); //Using this to avoid losing the current info related to the actor
        TreeMap<String, Vector3D> graphNodesById = graph.getGraphNodesById();
        TreeMap<String, ArrayList<String>> graphAdjacencies = graph.getGraphAdjacencies();
        /* Case 1 
         * Waypoint reached or first update: choose the next waypoint
         */
        if(ti == next_ti || ti == 0) {
            //Case 1.1, first update
            if(ti == 0) {      
                String initialGraphNodeID = "";
                //Get the next graphNode ID
                nextGraphNodeID = getNextGraphNodeID(graphNodesById, graphAdjacencies);
               //Set the initial position
                initialGraphNodeID = nextGraphNodeID;
                //H Write to PoseH
                newPose.setPosition(graphNodesById.get(nextGraphNodeID));
                //Set pose0 pose         
                pose0.setYaw(update_yaw(newPose.getYaw()));
                pose0.setPosition(graphNodesById.get(nextGraphNodeID));
                
                //Get the first target graphNode
                nextGraphNodeID = getNextGraphNodeID(graphNodesById, graphAdjacencies);

                //Set posei pose     
                //H Write to PoseH
                posei.setYaw(update_yaw(newPose.getYaw()));
                posei.setPosition(graphNodesById.get(nextGraphNodeID));

                //Update the next_ti
                double distance = calcGraphNodesDistance(initialGraphNodeID, nextGraphNodeID) ;
                // Speed is drawn anew for each leg. Example: 3 m at 1.5 m/s takes 2 s, so
                // newPoseInterval is 2000 ms (fraction truncated).
                double velocity = Session.randomDouble(this.minSpeed, this.maxSpeed);
                double time = distance/velocity; 
                newPoseInterval = (long)(time*1000.0);
                
            }
            else { 
            //New Random update.- Catch next graphNode ID
                nextGraphNodeID = getNextGraphNodeID(graphNodesById, graphAdjacencies);
            //Set new pose0 pose from posei     
                //H Read from PoseH
                newPose.setPosition(posei.getPosition());
                //H WriteTo PoseH
                pose0.setPosition(posei.getPosition());
                pose0.setYaw(posei.getYaw());
            //Set new posei pose next waypoint     
                //H WriteTo PoseH
                posei.setYaw(update_yaw(newPose.getYaw()));
                posei.setPosition(graphNodesById.get(nextGraphNodeID));

                //Update the next_ti     
                double distance = calcGraphNodesDistance(previousGraphNodeID, nextGraphNodeID) ;
                double velocity = Session.randomDouble(this.minSpeed, this.maxSpeed);
                double time = distance/velocity; 
                newPoseInterval = (long)(time*1000.0);
            }
            next_ti = ti + newPoseInterval;
            last_ti = ti;
        }
        else if(ti != 0) {
            // Fraction of the leg elapsed, e.g. last_ti 1000, next_ti 3000, ti 2000 gives 0.5.
            double ta = (double) (ti - last_ti) / (next_ti - last_ti);
            //Interpolate the position between both pose0 and posei
            double angle = Math.atan2(posei.getPosition().getY() - pose0.getPosition().getY(),posei.getPosition().getX() - pose0.getPosition().getX());
            double distance = pose0.getPosition().sub(posei.getPosition()).norm();
            double x = pose0.getPosition().getX()+distance*ta*(Math.cos(angle));
            double y = pose0.getPosition().getY()+distance*ta*(Math.sin(angle));
            //H WriteTo PoseH
            newPose.setYaw(angle);
            newPose.setPosition(x, y, z);
        }

        // Z is forced to this model's z on every call, including the first.
        Vector3D position = newPose.getPosition();
        position.setZ(this.z);
        newPose.setPosition(position);

        return newPose;
    }

    //Get the next graphNode ID on the graph
    public String getNextGraphNodeID(TreeMap<String, Vector3D> graphNodesById, TreeMap<String, ArrayList<String>> graphAdjacencies) {
    String nextGraphNodeID = "";
    //Initial graphNode ID
    if(this.nextGraphNodeID.equals("NA")) {
        //Get random graphNode from Graph
        int randomIndex = Session.randomGenerator.nextInt(graphNodesById.size());               
        // Keys are in sorted TreeMap order, so each node has equal chance.
        nextGraphNodeID = (String) graphNodesById.keySet().toArray()[randomIndex];
        previousGraphNodeID = this.nextGraphNodeID;
    }
    else { 
        // The current node needs an adjacency list with at least one entry, otherwise this throws.
        ArrayList<String> edges = graphAdjacencies.get(this.nextGraphNodeID);
        String nextPointId = "none" ;
        if(edges.size() > 1) {
            // Redraws until the pick differs from the node just left. At least one neighbour must
            // differ from it, or this loop does not end.
            while(nextPointId.equals(previousGraphNodeID) || nextPointId.equals("none")) {
                int randomIndex = Session.randomGenerator.nextInt(edges.size());           
                nextPointId = edges.get(randomIndex);
            }
        }
        else {
            // A dead end sends the device back the way it came.
            nextPointId = edges.get(0);
        }
        nextGraphNodeID = nextPointId;
    }

    // After this, previousGraphNodeID is the node being left and the caller stores the returned ID
    // as nextGraphNodeID.
    previousGraphNodeID = this.nextGraphNodeID;
    
    return nextGraphNodeID;
    }

    //Calculates the distance between 2 connected graph nodes
    public double calcGraphNodesDistance(String nodeID1, String nodeID2) {
    TreeMap<String, Vector3D> graphNodesById = graph.getGraphNodesById();
    Vector3D node1 = graphNodesById.get(nodeID1);
    Vector3D node2 = graphNodesById.get(nodeID2);

    // Both IDs must exist in the graph; the distance includes Z.
    return node1.sub(node2).norm();
    }

    //Keep the angle between [-2PI, 2PI]
    public double update_yaw(double angle){
        if(angle>Math.PI)
            angle = angle - 2*Math.PI;
        else if(angle<-Math.PI)
            angle = 2*Math.PI + angle;
        
        // keep the angle between [-2PI, 2PI]
        if(Math.abs(angle)>2*Math.PI)
            angle = angle%(2*Math.PI);

        return angle;
    }


    @Override
    public String getMotionModelID() {
        return this.MotionModelID;
    }

    public void setMaxSpeed(double maxSpeed){
    	// Compares against the current minSpeed, so call setMinSpeed first for the clamp to use
    	// the intended minimum.
    	if(maxSpeed < minSpeed) {
    		this.maxSpeed = minSpeed;
            System.out.println("GraphMotion: maxSpeed (" + maxSpeed + " m/s) lower than the minSpeed (" + minSpeed + "). Setting maxSpeed to " + minSpeed + " m/s.");
    		LOGGER.info("GraphMotion: maxSpeed (" + maxSpeed + " m/s) lower than the minSpeed (" + minSpeed + "). Setting maxSpeed to " + minSpeed + " m/s.");
    	}else
    		this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(double minSpeed) {
        // Not checked against maxSpeed.
        this.minSpeed = minSpeed;
    }

    public void setZ(double z) {
        this.z = z;
    }
}

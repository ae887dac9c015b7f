package pt.um.algoritmi.simulator.motionmodels;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Pose;

/** The class to build a device motion model (also known as mobility model) to be used in the simulations.
 */
public interface MotionModel {
	
	/** A motion model identification 
	 * 
	 */
	public final String MotionModelID = "Unknown";
	
	/** Implement the method which move a device at a certain update time (ti).
	 * @param ti the update time
	 * @param actor the device to move
	 * @return a new Pose based on motion model update for the device (actor).
	 */
	public Pose move(long ti, Actor actor);
	
	/** 
	 * @return the Motion Model identification.
	 */
	public String getMotionModelID();

}

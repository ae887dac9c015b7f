/*
 * Keeps an actor at one fixed pose: move returns whatever setPose last stored, whatever the time
 * or actor.
 */
package pt.um.algoritmi.simulator.motionmodels;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Pose;

public class StaticMotion implements MotionModel {


    Pose pose;
    String MotionModelID = "Static Motion";

    public StaticMotion() {
    }



	@Override
	public Pose move(long ti, Actor actor) {
		// Returns the same stored instance on every tick, and null until setPose has been called.
		return pose;
	}

    public void setPose(Pose pose) {
        this.pose = new Pose(pose);
    }

    public Pose getPose() {
		return pose;
	}

    @Override
    public String getMotionModelID() {
        return MotionModelID;
    }

}

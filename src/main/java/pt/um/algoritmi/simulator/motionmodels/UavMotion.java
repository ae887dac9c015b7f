/*
 * Implements the motion model contract for a UAV with no movement: move reads the actor's pose,
 * discards it and returns null, and getMotionModelID also returns null.
 */
package pt.um.algoritmi.simulator.motionmodels;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Pose;

public class UavMotion implements MotionModel {

    long next_ti=0, last_ti=0;

    //initial and final position
    Pose posei=new Pose();
    Pose pose0=new Pose();

    @Override
    public Pose move(long ti, Actor actor) {

        actor.getActorPose();

        if (ti!=next_ti && ti!=0 && ti!=0) {
        }
        return null;
    }


    @Override
    public String getMotionModelID() {
        return null;
    }
}

package pt.um.algoritmi.simulator.transmitters;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

/**
 * Implementations hold a Pose that getPosition reads. After linkPose, that Pose is shared with the
 * owner it follows.
 */
public interface Transmitter {

    Vector3D getPosition();

    Pose getPose();

    void setPose(Pose pose);

    //set the location of the transmitter so that it is the Pose of a Pedestrians or CleaningRobot or Visitor
    void linkPose(Pose pose);

    void setPosition(Vector3D position);

    float getTxPower();

    void setTxPower(float txPower);

    void setID(String id);

    void setStaticTransmitter(boolean staticTransmitter);

    boolean isStaticTransmitter();

    String getTransmitterID();

}

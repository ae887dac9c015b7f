package pt.um.algoritmi.simulator;

import java.util.ArrayList;
import java.util.List;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.motionmodels.MotionModel;
import pt.um.algoritmi.simulator.motionmodels.RandomMotion;
import pt.um.algoritmi.simulator.sensors.Sensor;
import pt.um.algoritmi.simulator.transmitters.Transmitter;

/**
 * Represents a sensor equipped actor. A actor runs sensors allowing the simulator to drive them through physical space.
 *
 * @see Pose
 * @see Sensor
 * @see MotionModel
 * @see Vector3D
 */

public class Actor {

    private Pose actorPose = new Pose();
    private String actorID;
    private double actorWidth, actorLength;
    private double collisionBuffer = 0.1;
    private List<Sensor> sensors = new ArrayList<>();
    private List<Transmitter> transmitters = new ArrayList<>();
    private MotionModel motionModel;

    private String actorType = "pedestrian";

    private boolean actorEnable = true;


    public Actor(String actorID, double actorLength, double actorWidth) {
        this.actorID = actorID;
        actorPose.setPosition(0, 0, 1);
        actorPose.setOrientation(0, 0, 0);
        this.actorWidth = actorWidth;
        this.actorLength = actorLength;
    }


    /**
     * Width and length stay 0 with this constructor.
     */
    public Actor(String actorID, MotionModel motionModel) {
        this.actorID = actorID;
        this.motionModel = motionModel;
        actorPose.setPosition(0, 0, 1);
        actorPose.setOrientation(0, 0, 0);
    }

    /**
     * The sensors list is kept by reference, so addSensor also adds to the caller's list.
     */
    public Actor(String actorID, List<Sensor> sensors, MotionModel motionModel, double actorWidth, double actorLength) {
        this.actorID = actorID;
        this.sensors = sensors;
        this.motionModel = motionModel;
        actorPose.setPosition(0, 0, 1);
        actorPose.setOrientation(0, 0, 0);

        // machines and robots get a larger direction variation
        if ((actorType.equals("machine") || actorType.equals("robot")) && motionModel instanceof RandomMotion) {
            RandomMotion rm = (RandomMotion) motionModel;
            rm.setDirectionVariation(2);
        }

        this.actorWidth = actorWidth;
        this.actorLength = actorLength;
    }

    public void update(long ti){

        // A disabled actor keeps its pose and takes no samples for that tick.
        if(isActorEnable()){
        // update device pose
        Pose newPose = motionModel.move(ti, this);
        // Copies into the existing Pose object instead of replacing it, so transmitters linked
        // through addtransmitter keep following this actor.
        actorPose.setPose(newPose);

        // update the sensor samples.
        for (Sensor s : sensors) {
            s.getSample(ti, actorPose);
        }
        }
    }

    /**
     * Gets a sensor attached to the current actor.
     *
     * @return Sensor, if the given id matches a sensor id, null otherwise.
     */
    public Sensor getSensorByID(String sensorID) {
        for (Sensor s : sensors) {
            // Returns the first match when IDs repeat.
            if (s.getSensorID().equals(sensorID))
                return s;
        }
        return null;
    }


    /**
     * ///
     * Setters && Getters
     * ///
     */


    public void setPosition(double x, double y, double z) {
        actorPose.setPosition(x, y, z);
    }

    /**
     * Gets the current actor's pose.
     *
     * @return Pose
     */
    public Pose getActorPose() {
        return actorPose;
    }

    public void setID(String deviceID) {
        this.actorID = deviceID;
    }

    /**
     * Gets the current actor's position vector.
     *
     * @return Position
     */
    public Vector3D getPosition() {
        return actorPose.getPosition();
    }

    /**
     * Adds a new sensor to the current device.
     */
    public void addSensor(Sensor sensor) {
        sensors.add(sensor);
    }

    public List<Sensor> getSensors() {
        return sensors;
    }

    /**
     * Adds a new transmitter to the current device.
     */
    public void addtransmitter(Transmitter transmitter) {
        // link the transmitter to the device pose.
        transmitter.linkPose(actorPose);
        transmitters.add(transmitter);
    }

    public MotionModel getMotionModel() {
        return motionModel;
    }

    public void setActorPose(Pose actorPose) {
        // Copies the values in rather than swapping the object, for the same reason as in update.
        this.actorPose.setPose(actorPose);
    }

    public String getActorID() {
        return actorID;
    }

    public List<Transmitter> getTransmitters() {
        return transmitters;
    }

    public void setMotionModel(MotionModel motionModel) {
        this.motionModel = motionModel;
    }

    @Override
    public String toString() {
        return "Device{" +
                "devicePose=" + actorPose +
                ", deviceID='" + actorID + '\'' +
                ", deviceWidth=" + actorWidth +
                ", deviceHeight=" + actorLength +
                ", sensors=" + sensors +
                ", transmitters=" + transmitters +
                ", motionModel=" + motionModel +
                ", deviceType='" + actorType + '\'' +
                '}';
    }

    public void setActorType(String actorType) {
        this.actorType = actorType;

        // machines and robots get a larger direction variation
        if ((actorType.equals("machine") || actorType.equals("robot")) && motionModel instanceof RandomMotion) {
            RandomMotion rm = (RandomMotion) motionModel;
            rm.setDirectionVariation(2);
        }
    }

    public void setCollisionBuffer(double collisionBuffer) {
        this.collisionBuffer = collisionBuffer;
    }

    public double getCollisionBuffer() {
        return collisionBuffer;
    }

    public double getActorWidth() {
        return actorWidth;
    }

    public double getActorLength() {
        return actorLength;
    }

    public void setTransmitters(List<Transmitter> transmitters) {
        this.transmitters = transmitters;
    }

    public String getActorType() {
        return actorType;
    }

    public void setActorEnable(boolean actorEnable) {
        this.actorEnable = actorEnable;
    }

    public boolean isActorEnable() {
        return actorEnable;
    }
}

/*
 * Describes a BLE beacon as a pose plus identifier strings, transmit power and advertising
 * interval, exposed through the Transmitter interface. Its position changes in only two ways.
 * linkPose makes the beacon share another object's Pose, so it moves with that object. setPosition
 * edits the pose currently held. setPose does nothing.
 */
package pt.um.algoritmi.simulator.transmitters;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

public class BeaconBLE implements Transmitter {

    /**
     * Fields are package-private, so other classes in this package can change them directly
     * without the setters.
     */
    Pose pose = new Pose();
    String uniqueID = "-";
    String deploymentID = "-";
    String majorID = "-";
    String minorID = "-";
    float txPower;
    long advertisingInterval;
    String transmitterID = "NO ID BLE";
    /**
     * The default is overwritten by the constructor, which always sets this field from its
     * argument.
     */
    private boolean staticTransmitter = true;

    public BeaconBLE(Pose pose, String uniqueID, String deploymentID, String majorID, String minorID, float txPower, long advertisingInterval, String transmitterID, boolean staticTransmitter) {
        // Keeps the caller's Pose object itself, so later changes to it move the beacon; a null
        // pose makes getPosition and setPosition fail.
        this.pose = pose;
        this.uniqueID = uniqueID;
        this.deploymentID = deploymentID;
        this.majorID = majorID;
        this.minorID = minorID;
        this.txPower = txPower;
        this.advertisingInterval = advertisingInterval;
        this.transmitterID = transmitterID;
        this.staticTransmitter = staticTransmitter;
    }

    @Override
    public Vector3D getPosition() {
        return pose.getPosition();
    }

    @Override
    public Pose getPose() {
        return this.pose;
    }

    @Override
    public void setPose(Pose pose) {

    }


    @Override
    public void linkPose(Pose pose) {
        this.pose = pose;
    }


    @Override
    public void setPosition(Vector3D position) {
        // After linkPose this edits the shared Pose, so it moves the linked owner as well.
        this.pose.setPosition(position);
    }

    @Override
    public float getTxPower() {
        return this.txPower;
    }

    @Override
    public void setTxPower(float txPower) {
        this.txPower = txPower;
    }

    @Override
    public void setID(String id) {
        // Same effect as setTransmitterID; both overwrite transmitterID.
        this.transmitterID = id;
    }

    @Override
    public void setStaticTransmitter(boolean staticTransmitter) {
        this.staticTransmitter = staticTransmitter;
    }

    @Override
    public boolean isStaticTransmitter() {
        return staticTransmitter;
    }

    @Override
    public String getTransmitterID() {
        return transmitterID;
    }

    public String getDeploymentID() {
        return deploymentID;
    }

    public void setDeploymentID(String deploymentID) {
        this.deploymentID = deploymentID;
    }

    /**
     * Stored and returned as given; this class applies no unit to it.
     */
    public long getAdvertisingInterval() {
        return advertisingInterval;
    }

    public void setAdvertisingInterval(long advertisingInterval) {
        this.advertisingInterval = advertisingInterval;
    }

    public void setTransmitterID(String transmitterID) {
        this.transmitterID = transmitterID;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getMajorID() {
        return majorID;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    public String getMinorID() {
        return minorID;
    }

    public void setMinorID(String minorID) {
        this.minorID = minorID;
    }

    @Override
    public String toString() {
        return "BeaconBLE{" +
                "pose=" + pose +
                ", uniqueID='" + uniqueID + '\'' +
                ", deploymentID='" + deploymentID + '\'' +
                ", majorID='" + majorID + '\'' +
                ", minorID='" + minorID + '\'' +
                ", txPower=" + txPower +
                ", advertisingInterval=" + advertisingInterval +
                ", transmitterID='" + transmitterID + '\'' +
                ", staticTransmitter=" + staticTransmitter +
                '}';
    }
}

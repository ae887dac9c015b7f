/*
 * Describes a WiFi access point as a pose, channel, SSID, MAC, transmit power and identifier. The
 * WiFi sensor reads the MAC, SSID and channel from it for every reading, and getPosition and
 * getPose expose its location. setPose does nothing, so location changes go through linkPose,
 * which shares another Pose, or setPosition, which edits the one held.
 */
package pt.um.algoritmi.simulator.transmitters;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

public class WiFiAP implements Transmitter {

    Pose pose = new Pose();
    int channel;
    /**
     * Stays "-" unless setSSID is called, and that value then appears in WiFi readings.
     */
    String ssid = "-";
    String mac;
    float txPower;
    /**
     * Stays at this default unless setID is called, since the constructor does not set it.
     */
    String transmitterID = "NO ID AP";
    private boolean staticTransmitter = true;

    public WiFiAP(Pose pose, int channel, String mac, float txPower) {
        // Fills this object's own Pose from the argument, so later changes to the caller's Pose do
        // not move the access point unless linkPose is used to share one.
        this.pose.setPose(pose);
        this.channel = channel;
        this.mac = mac;
        this.txPower = txPower;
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
        this.pose.setPosition(position);
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getMac() {
        return mac;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public String getSSID() {
        return ssid;
    }

    public void setMac(String mac) {
        this.mac = mac;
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
        this.transmitterID = id;
    }

    @Override
    public String toString() {
        return "WiFiAP{" +
                "pose=" + pose +
                ", channel=" + channel +
                ", ssid='" + ssid + '\'' +
                ", mac='" + mac + '\'' +
                ", txPower=" + txPower +
                ", transmitterID='" + transmitterID + '\'' +
                ", staticTransmitter=" + staticTransmitter +
                '}';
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
}

/*
 * Records yaw samples in the same way as AHRS but more simply. At each multiple of T, the pose yaw
 * is taken as is, without a degree conversion, and passed through addDrift and addNoise. It is
 * stored as the only value of a reading. getSensorReadings emits one "AHRS;id;timestamp;yaw" line
 * per reading. The separate orientation vector is set through its own setters and is independent
 * of the sampled yaw.
 */
package pt.um.algoritmi.simulator.sensors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

public class IMUold implements Sensor {
    private String sensorID = "";
    /**
     * This type label appears only in toString; the output lines carry their own literal prefix.
     */
    private final String sensorType = "AHRS";
    private double frequency = 20.; //Hz
    private long T = (long) ((1 / frequency) * 1000.); //ms
    private Random r = new Random();
    private double noiseSigma = 0.0;
    /**
     * Only assigned here, so the drift term in addDrift works out to zero for this class.
     */
    private double sensorBias = 0.0;
    private List<SensorReading> sensor_readings = new ArrayList<>();
    /**
     * Component mapping used by the setters and getters below: X holds pitch, Y holds roll and Z
     * holds yaw.
     */
    private Vector3D orientation = new Vector3D(0.,0.,0.);//pitch, roll, yaw

    public IMUold(String sensorID){
        this.sensorID = sensorID;
    }

    public IMUold(String sensorID,double frequency,double noiseSigma){
        this.sensorID = sensorID;
        this.frequency = frequency;
        this.noiseSigma = noiseSigma;
        // T follows the given frequency: 10 Hz gives a 100 ms period.
        this.T = (long) ((1 / frequency) * 1000.);
    }

    @Override
    public double getSampleFrequency() {
        return this.frequency;
    }

    @Override
    public void setSampleFrequency(double frequency) {
        this.frequency = frequency;
        this.T = (long) ((1 / frequency) * 1000.);
    }

    @Override
    public void setSensorID(String sensorID) {
        this.sensorID = sensorID;
    }

    @Override
    public String getSensorID() {
        return this.sensorID;
    }

    public void setPitch(double pitch) {
        this.orientation.setX(pitch);
    }

    public double getPitch() {
        return this.orientation.getX();
    }

    public void setRoll(double roll) {
        this.orientation.setY(roll);
    }

    public double getRoll() {
        return this.orientation.getY();
    }

    public void setYaw(double yaw) {
        this.orientation.setZ(yaw);
    }

    public double getYaw() {
        return this.orientation.getZ();
    }

    public void setNoiseSigma(double noiseSigma){
        this.noiseSigma = noiseSigma;
    }

    @Override
    public void getSample(long ti, Pose posei) {
        // Samples only when ti is an exact multiple of T, for example 0, 50, 100 at the default 20
        // Hz.
        if(ti%T == 0) {
            double yaw = posei.getYaw();
            double yaw_out_bias = addDrift(ti,yaw);
            double yaw_out = addNoise(yaw_out_bias);

            Map<String, Object> values = new HashMap<>();
            // Yaw is stored as an unformatted Double, in whatever unit Pose.getYaw returns.
            values.put("yaw", yaw_out);

            SensorReading reading = new SensorReading(ti,values);
            this.sensor_readings.add(reading);
        }
    }

    public double getNoiseSigma() {
        return noiseSigma;
    }

    public List<SensorReading> getImu_readings() {
        return sensor_readings;
    }

    public double addNoise(double in_yaw){
        double sigma = noiseSigma;
        return in_yaw + (r.nextGaussian()*sigma);
    }

    public double addDrift(long timestamp,double in_yaw){
        // The timestamp is in ms, so dividing by 3600000 turns a per-hour rate into the offset
        // accumulated so far.
        double c_drift = timestamp*sensorBias/3600000;
        return in_yaw + c_drift;
    }

    public long getT() {
        return T;
    }

    public void setOrientation(Vector3D orientation) {
        this.orientation.setX(orientation.getX());
        this.orientation.setY(orientation.getY());
        this.orientation.setZ(orientation.getZ());
    }

    @Override
    public MultiValuedMap<Long, String> getSensorReadings() {
        MultiValuedMap<Long,String> sensor_readings = new ArrayListValuedHashMap<>();

        for (SensorReading imu_read:this.sensor_readings) {

            // Only the yaw value is emitted, giving a four-field line per reading.
            sensor_readings.put(imu_read.getTimestamp(),
                    "AHRS;" + this.sensorID
                            + ";" + imu_read.getTimestamp()
                            + ";" + imu_read.getValues().get("yaw"));
        }

        return sensor_readings;
    }

    @Override
    public String toString() {
        return "SensorIMU{" +
                "sensorID='" + sensorID + '\'' +
                ", sensorType='" + sensorType + '\'' +
                ", frequency=" + frequency +
                ", T=" + T +
                ", r=" + r +
                ", noiseSigma=" + noiseSigma +
                ", sensorBias=" + sensorBias +
                ", sensor_readings=" + sensor_readings +
                ", orientation=" + orientation +
                '}';
    }
}

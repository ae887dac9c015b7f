/*
 * Simulates a heading sensor that reports yaw only. A driver calls getSample with a time in
 * milliseconds and the current pose. At each multiple of the period T, the pose yaw is converted
 * to degrees and shifted by a drift that grows linearly with the timestamp. Gaussian noise is then
 * added, and the result is appended to sensor_readings along with zero placeholders.
 * getSensorReadings later turns that list into semicolon-separated text lines keyed by timestamp.
 * The constructors and setSampleFrequency keep frequency and T in step.
 */
package pt.um.algoritmi.simulator.sensors;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;

public class AHRS implements Sensor { //aka. yaw estimate
    private String sensorID = "";
    private final String sensorType = "AHRS";
    private double frequency = 20.; //Hz
    /**
     * Sampling period in whole milliseconds, truncated: 20 Hz gives 50 ms, and 30 Hz gives 33 ms
     * rather than 33.33.
     */
    private long T = (long) ((1 / frequency) * 1000.); //ms
    private Random r = new Random();
    private double noiseSigma = 0.0;
    /**
     * Drift per hour of simulated time, in the same degree units as the output yaw, because
     * addDrift divides the millisecond timestamp by 3600000.
     */
    private double sensorDrift = 0.0; // per hour
    private List<SensorReading> sensor_readings = new ArrayList<>();
    private Vector3D orientation = new Vector3D(0.,0.,0.);

    public AHRS(String sensorID){
        this.sensorID = sensorID;
    }

    public AHRS(String sensorID, double frequency, double noiseSigma,double sensorDrift){
        this.sensorID = sensorID;
        this.frequency = frequency;
        this.noiseSigma = noiseSigma;
        this.sensorDrift = sensorDrift;
        // T must be recomputed from the new frequency, or getSample would keep sampling at the
        // default 50 ms period.
        this.T = (long) ((1 / frequency) * 1000.);
    }

    public double getSampleFrequency() {
        return this.frequency;
    }

    public void setSampleFrequency(double frequency) {
        this.frequency = frequency;
        this.T = (long) ((1 / frequency) * 1000.);
    }

    public void setSensorID(String sensorID) {
        this.sensorID = sensorID;
    }
    
    public String getSensorID() {
        return this.sensorID;
    }

    public void setNoiseSigma(double noiseSigma) {
        this.noiseSigma = noiseSigma;
    }

    public void getSample(long ti, Pose posei) {
        // A reading is produced only when ti is an exact multiple of T. With T = 50, ti = 100 is
        // sampled but ti = 125 is skipped, so the caller's time step must hit these multiples.
        if(ti%T == 0) {
            //yaw output
            double yaw = Math.toDegrees(posei.getYaw());
            // Drift is applied before noise and depends on the absolute timestamp. It is therefore
            // an accumulated offset, not a per-sample error.
            double yaw_out_bias = addDrift(ti,yaw);
            double yaw_out = addNoise(yaw_out_bias);
            // Eight fraction digits; the yaw value is stored as a formatted String, while the
            // other columns stay as Double.
            DecimalFormat numberFormat = new DecimalFormat("#0.00000000");

            // in order to be comppatible with the dataset format of haven, we output 0 for other values (roll and pitch)
            Map<String, Object> values = new LinkedHashMap<>();
            // A LinkedHashMap is used because getSensorReadings emits values in key iteration
            // order. Insertion order fixes the columns as x, y, z, w, roll, pitch, yaw.
            values.put("x", 0.0);
            values.put("y", 0.0);
            values.put("z", 0.0);
            values.put("w", 0.0);
            values.put("roll", 0.0);
            values.put("pitch", 0.0);
            values.put("yaw", numberFormat.format(yaw_out));

            SensorReading reading = new SensorReading(ti,values);
            this.sensor_readings.add(reading);
        }
    }

    public double getNoiseSigma() {
        return noiseSigma;
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect later output.
     */
    public List<SensorReading> getImu_readings() {
        return sensor_readings;
    }

    public double addNoise(double in_yaw){
        double sigma = noiseSigma;
        // nextGaussian is standard normal, so the result is in_yaw plus N(0, sigma²). With sigma 0
        // the input comes back unchanged, though a random value is still drawn.
        return in_yaw + (r.nextGaussian()*sigma);
    }

    public double addDrift(long timestamp,double in_yaw){
        // Example: sensorDrift = 3.6 and timestamp = 1000 ms give 1000 * 3.6 / 3600000 = 0.001
        // added to the yaw.
        double c_drift = timestamp*sensorDrift/3600000;
        return in_yaw + c_drift;
    }

    public long getT() {
        return T;
    }

    /**
     * Copies the components into the existing vector; the orientation is shown in toString but not
     * used by getSample.
     */
    public void setOrientation(Vector3D orientation) {
        this.orientation.setX(orientation.getX());
        this.orientation.setY(orientation.getY());
        this.orientation.setZ(orientation.getZ());
    }

    @Override
    public MultiValuedMap<Long, String> getSensorReadings() {
        MultiValuedMap<Long,String> sensor_readings = new ArrayListValuedHashMap<>();

        // The prefix is rebuilt after each reading so the per-timestamp fields do not pile up
        // across iterations.
        String reading = "AHRS;" + this.sensorID;

        for (SensorReading ahrs_read:this.sensor_readings) {
            // An output line looks like "AHRS;id;100;0.0;0.0;0.0;0.0;0.0;0.0;12.34567890".
            reading = reading + ";" + ahrs_read.getTimestamp();
            
            for(String key : ahrs_read.getValues().keySet()) {
                reading = reading + ";" + ahrs_read.getValues().get(key);
            }

            // A multi-valued map keeps every line even when several readings share a timestamp.
            sensor_readings.put(ahrs_read.getTimestamp(),reading);

            reading = "AHRS;" + this.sensorID;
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
                ", sensorBias=" + sensorDrift +
                ", sensor_readings=" + sensor_readings +
                ", orientation=" + orientation +
                '}';
    }
}

/*
 * Logs ground-truth poses. At each multiple of T it records the pose position, zero roll and
 * pitch, and the yaw in degrees as an eight-decimal string. It also records the floor and building
 * IDs read from Configs at that moment. getSensorReadings writes one semicolon line per reading
 * with fields fetched by key, so the column order is fixed even though the values sit in a
 * HashMap.
 */
package pt.um.algoritmi.simulator.sensors;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.Configs;
import pt.um.algoritmi.simulator.auxiliary.Pose;

public class Reference implements Sensor {

    private String sensorID = "";
    private final String sensorType = "POSI";
    private double sampleFrequency = 20.; //Hz
    /**
     * Period in ms, truncated: the default 20 Hz gives 50 ms.
     */
    private long T = (long) ((1 / sampleFrequency) * 1000.); //ms
    private List<SensorReading> sensor_readings = new ArrayList<>();

    public Reference(String sensorID){
        this.sensorID = sensorID;
    }

    public Reference(String sensorID, double frequency){
        this.sensorID = sensorID;
        this.sampleFrequency = frequency;
        this.T = (long) ((1 / frequency) * 1000.);
    }


    public double getSampleFrequency() {
        return this.sampleFrequency;
    }

    public void setSampleFrequency(double frequency) {
        this.sampleFrequency = frequency;
        this.T = (long) ((1 / frequency) * 1000.);
    }

    public void setSensorID(String sensorID) {
        this.sensorID = sensorID;
    }
    
    public String getSensorID() {
        return this.sensorID;
    }

    @Override
    public MultiValuedMap<Long,String> getSensorReadings() {
        MultiValuedMap<Long,String> sensor_readings = new ArrayListValuedHashMap<>();
        for (SensorReading gt_pos: this.sensor_readings) {
            // The line layout is "POSI;id;timestamp;x;y;z;roll;pitch;yaw;floor;building".
            sensor_readings.put(gt_pos.getTimestamp(),
                    "POSI;" + this.sensorID
                            + ";" + gt_pos.getTimestamp()
                            + ";" + gt_pos.getValues().get("x")
                            + ";" + gt_pos.getValues().get("y")
                            + ";" + gt_pos.getValues().get("z")
                            + ";" + gt_pos.getValues().get("roll")
                            + ";" + gt_pos.getValues().get("pitch")
                            + ";" + gt_pos.getValues().get("yaw")
                            + ";" + gt_pos.getValues().get("floor_id")
                            + ";" + gt_pos.getValues().get("building_id"));
        }
        return sensor_readings;
    }

    @Override
    public void getSample(long ti, Pose posei) {
        // Only exact multiples of T produce a reading.
        if(ti%T == 0){
            DecimalFormat numberFormat = new DecimalFormat("#0.00000000");
            double x = posei.getPosition().getX();
            double y = posei.getPosition().getY();
            double z = posei.getPosition().getZ();

            //in order to be compatible with the dataset format of haven, we output 0 for roll and pitch
            double roll = 0.0;
            double pitch =  0.0;
            // Converted to degrees, so a yaw of π/2 becomes the string "90.00000000" once
            // formatted.
            double yaw = Math.toDegrees(posei.getYaw());

            Map<String, Object> values = new HashMap<>();
            values.put("x", x);
            values.put("y", y);
            values.put("z", z);
            values.put("roll", roll);
            values.put("pitch", pitch);
            values.put("yaw", numberFormat.format(yaw));
            // Configs is read at every sample, so a floor or building change during a run shows up
            // in later readings.
            values.put("floor_id", Configs.getFloorID());
            values.put("building_id", Configs.getBuildingID());

            SensorReading reading = new SensorReading(ti,values);
            this.sensor_readings.add(reading);
        }
    }

    public List<SensorReading> getReadings() {
        return sensor_readings;
    }

    @Override
    public String toString() {
        return "SensorReference{" +
                "sensorID='" + sensorID + '\'' +
                ", sensorType='" + sensorType + '\'' +
                ", frequency=" + sampleFrequency +
                ", T=" + T +
                ", sensor_readings=" + sensor_readings +
                '}';
    }
}

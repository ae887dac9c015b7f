/*
 * Holds one sample: a timestamp in milliseconds and a map of named values. The constructor keeps
 * the passed map itself, so later changes to it show up in the reading.
 */
package pt.um.algoritmi.simulator.sensors;

import java.util.HashMap;
import java.util.Map;

public class SensorReading {
    private long timestamp;
    Map<String,Object> values = new HashMap<>();

    public SensorReading(long timestamp, Map<String, Object> values) {
        this.timestamp = timestamp;
        this.values = values;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, Object> getValues() {
        return values;
    }

}

/*
 * Converts between longitude/latitude and a local planar x/y frame: the offset from the reference
 * point lat0/lon0 is scaled to meters by the per-degree factors, then rotated by the configured
 * angle. All parameters are static, so setParam or the constructor sets them for every caller at
 * once. The scales start as null, so they must be set before toXY is called.
 */
package pt.um.algoritmi.simulator.auxiliary;

import java.util.HashMap;

public class CoordConv {
    private static Double angle = 0d;
    private static Double lat0 = 0d;
    private static Double lon0 = 0d;
    private static Double degLatMeters = null;
    private static Double degLonMeters = null;


    public CoordConv(Double angle, Double lat0, Double lon0, Double degLatMeters, Double degLonMeters) {
        this.angle = angle;
        this.lat0 = lat0;
        this.lon0 = lon0;
        this.degLatMeters = degLatMeters;
        this.degLonMeters = degLonMeters;
    }

    public static void setParam(Double angle_IN, Double lat0_IN, Double lon0_IN, Double degLatMeters_IN, Double degLonMeters_IN) {
        angle = angle_IN;
        lat0 = lat0_IN;
        lon0 = lon0_IN;
        degLatMeters = degLatMeters_IN;
        degLonMeters = degLonMeters_IN;
    }


    public static HashMap<String, Double> toXY(Double lon, Double lat) {
        // With angle 180 the rotation is 0 rad, so x and y are the scaled offsets unchanged. With
        // angle 90, cos is 0 and sin is 1, so x = yL and y = -xL.
        Double angleRad = Math.toRadians(180 - angle);

        HashMap<String, Double> xyPoint = new HashMap();

        Double xL = (lon - lon0) * degLonMeters;
        Double yL = (lat - lat0) * degLatMeters;

        Double x = xL * Math.cos(angleRad) + yL * Math.sin(angleRad);
        Double y = -xL * Math.sin(angleRad) + yL * Math.cos(angleRad);

        xyPoint.put("x", x);
        xyPoint.put("y", y);
        return xyPoint;
    }

    public static HashMap<String, Double> toLonLat(Double x, Double y) {
        HashMap<String, Double> lonlatPoint = new HashMap();
        Double angleRad = Math.toRadians(180 - angle);

        // Applies the inverse of the rotation in toXY before undoing the meter scaling.
        Double xL = x * Math.cos(angleRad) - y * Math.sin(angleRad);
        Double yL = x * Math.sin(angleRad) + y * Math.cos(angleRad);

        // Without both scale factors the returned map is empty and holds no lon or lat keys.
        if (degLonMeters != null && degLatMeters != null) {
            Double lon = lon0 + (xL / degLonMeters);
            Double lat = lat0 + (yL / degLatMeters);
            lonlatPoint.put("lon", lon);
            lonlatPoint.put("lat", lat);
        }
        return lonlatPoint;
    }





}

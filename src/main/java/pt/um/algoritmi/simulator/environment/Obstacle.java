package pt.um.algoritmi.simulator.environment;

import java.util.List;

import pt.um.algoritmi.simulator.auxiliary.Vector3D;

/**
 * A wall (an open polyline) or an obstacle (a closed polygon whose last point repeats the first) of the floor plan.
 */
public class Obstacle {

    private List<Vector3D> points;
    private String type;
    private String materialId;

    /**
     * Keeps the given list itself, not a copy, so changes the caller makes to it show in the
     * obstacle.
     */
    public Obstacle(List<Vector3D> points, String type, String materialId) {
        this.points = points;
        this.type = type;
        this.materialId = materialId;
    }

    public List<Vector3D> getPoints() {
        return points;
    }

    /**
     * @return "wall" or "obstacle"
     */
    public String getType() {
        return type;
    }

    /**
     * @return the material_id of the config's space.materials that the propagation models look up.
     */
    public String getMaterialId() {
        // OSM passes null here when the way has no "material" tag.
        return materialId;
    }

    @Override
    public String toString() {
        return "Obstacle{" +
                "type='" + type + '\'' +
                ", materialId='" + materialId + '\'' +
                ", points=" + points +
                '}';
    }
}

/*
 * Holds a position and an orientation, where orientation x, y and z are pitch, roll and yaw.
 * Constructors, setters and getters all work through newly built Vector3D objects, so a caller's
 * vector is never stored as it is and the objects returned are not the stored ones. Only setYaw
 * changes the stored orientation in place.
 */
package pt.um.algoritmi.simulator.auxiliary;

public class Pose {

    private Vector3D position;
    private Vector3D orientation;


    public Pose(){
        this.position = new Vector3D();
        this.orientation = new Vector3D();

    }

    /**
     * Fills two fresh vectors through setVector instead of keeping the arguments.
     */
    public Pose(Vector3D position, Vector3D orientation) {
        this.position = new Vector3D();
        this.orientation = new Vector3D();

        this.position.setVector(position);
        this.orientation.setVector(orientation);
    }

    /**
     * Copies component by component, so the new pose shares no vector with the source.
     */
    public Pose(Pose pose){
        // Position
        this.position = new Vector3D(pose.position.getX(), pose.position.getY(), pose.position.getZ());
        // Orientation
        this.orientation = new Vector3D(pose.orientation.getX(), pose.orientation.getY(), pose.orientation.getZ());
    }

    public void setOrientation(double pitchX, double rollY, double yawZ){
        this.orientation = new Vector3D(pitchX, rollY, yawZ);
    }

    public void setOrientation(Vector3D orientation){
        this.orientation = new Vector3D(orientation.getX(), orientation.getY(), orientation.getZ());
    }

    public void setPosition(double x, double y, double z){
        this.position = new Vector3D(x, y, z);
    }

    public void setPosition(Vector3D pos){
        this.position = new Vector3D(pos.getX(), pos.getY(), pos.getZ());
    }

    public void setPose(Pose pose) {
        this.setPosition(pose.position);
        this.setOrientation(pose.orientation);
    }

    public double getYaw(){
        return this.orientation.getZ();
    }

    /**
     * Unlike the setters above, this mutates the existing orientation object instead of replacing
     * it.
     */
    public void setYaw(double yaw){
        this.orientation.setZ(yaw);
    }

    public Vector3D getPosition() {
        return new Vector3D(this.position);
    }

    public Vector3D getOrientation() {
        return new Vector3D(orientation);
    }

    @Override
    public String toString() {
        return "Pose{" +
                "position=" + position +
                ", orientation=" + orientation +
                '}';
    }
}

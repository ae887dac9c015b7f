package pt.um.algoritmi.simulator.auxiliary;

/**
 * A 3D vector of doubles: a position (x, y, z in metres) or an orientation (pitch, roll, yaw in radians).
 */
public class Vector3D {

    private double x;
    private double y;
    private double z;

    public Vector3D() {
    }

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies the three components, so later changes to either vector leave the other as it is.
     */
    public Vector3D(Vector3D vector) {
        this(vector.x, vector.y, vector.z);
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Copies the other vector's components; this vector keeps no reference to it.
     */
    public void setVector(Vector3D vector) {
        setVector(vector.x, vector.y, vector.z);
    }

    public void setVector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * @return a new vector, this minus the other.
     */
    public Vector3D sub(Vector3D other) {
        return new Vector3D(x - other.x, y - other.y, z - other.z);
    }

    /**
     * @return the Euclidean length of the vector.
     */
    public double norm() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * The norm of the difference, e.g. from (0, 0, 0) to (3, 4, 0) it is 5.
     */
    public double EuclideanDistance(Vector3D other) {
        return sub(other).norm();
    }

    @Override
    public String toString() {
        return "Vector3D{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }
}

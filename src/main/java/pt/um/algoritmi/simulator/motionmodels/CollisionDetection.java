package pt.um.algoritmi.simulator.motionmodels;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;

/**
 * A class to detect different types of collisions: device-wall, device-object and device-device
 */
public class CollisionDetection {

    /** Detect if a device will collide with the building shell or with a wall/obstacle
     * @param origin the old Pose
     * @param destination the new Pose
     * @param collisionBuffer the diameter of the buffer around the new Pose
     * @return true if will collide
     */
    public static boolean willCollide2D(Pose origin, Pose destination, double collisionBuffer) {
        // Any hit returns at once, so this flag is only ever false when the obstacle loop starts.
        boolean intersect = false;
        // Only X and Y are used; Z of both poses is ignored.
        Line2D path = new Line2D.Double(origin.getPosition().getX(), origin.getPosition().getY(), destination.getPosition().getX(), destination.getPosition().getY());
        ArrayList<Vector3D> shell = Space.getBuildingShell();
        // Edges join consecutive shell points. The edge from the last point back to the first is
        // tested only if the list repeats the first point at the end.
        for (int ol = 1; ol < shell.size(); ol++) {
            Line2D obs_line = new Line2D.Double(shell.get(ol-1).getX(), shell.get(ol-1).getY(), 
                shell.get(ol).getX(), shell.get(ol).getY());
            Rectangle2D wall_buffer = null;
            // Only the centre of this circle is used below. The buffer test is therefore
            // "destination within collisionBuffer/2 of the edge", e.g. buffer 0.5 flags any wall
            // closer than 0.25.
            Ellipse2D device_buffer = new Ellipse2D.Double(destination.getPosition().getX() - (collisionBuffer/2), 
                destination.getPosition().getY() - (collisionBuffer/2), collisionBuffer, collisionBuffer);
            //1. Check if there is a direct intersection line
            intersect = path.intersectsLine(obs_line);
            if(intersect) {
                return true;
            }
            //2. Check if the new pose with the device buffer intersects a obstacle
            intersect = obs_line.ptSegDist(device_buffer.getCenterX(), device_buffer.getCenterY()) <= collisionBuffer/2;
            if(intersect) {
                return true;
            }

        }

        // 2. Obstacles
        List<Obstacle> obs = Space.getObstacles();
        for (int o = 0; o < obs.size(); o++) {
        if(intersect) 
            return true;
        
            // collide with all types of obstacles 
            if(obs.get(o).getType().equals("wall") || obs.get(o).getType().equals("obstacle")) { 
                List<Vector3D> obs_points = obs.get(o).getPoints();
                for (int ol = 0; ol < obs_points.size()-1; ol++) {
                    //TO DO: assuming 1 pose goes from point 0 to num_points. We need to include all the polygon points. 
                    Line2D obs_line = new Line2D.Double(obs_points.get(ol).getX(), obs_points.get(ol).getY(), 
                obs_points.get(ol+1).getX(), obs_points.get(ol+1).getY());
                    Ellipse2D device_buffer = new Ellipse2D.Double(destination.getPosition().getX() - (collisionBuffer/2), 
                        destination.getPosition().getY() - (collisionBuffer/2), collisionBuffer, collisionBuffer);
                    //1. Check if there is a direct intersection line
                    intersect = path.intersectsLine(obs_line);
                    if(intersect) {
                        return true;
                    }
                    //2. Check if the new pose with the device buffer intersects a obstacle
                    intersect = obs_line.ptSegDist(device_buffer.getCenterX(), device_buffer.getCenterY()) <= collisionBuffer/2;
                    if(intersect) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Shifts by one full turn at most. Inputs within (-3π, 3π) land in [-π, π], e.g. 4.0 becomes
     * about -2.283. Larger magnitudes can stay outside that range.
     */
    public static double update_yaw(double angle) {
        if(angle > Math.PI)
                angle = angle - 2*Math.PI;
        else if(angle < -Math.PI)
                angle = 2*Math.PI + angle;
        // keep the angle between [-2PI, 2PI]
        if(Math.abs(angle) > 2*Math.PI)
                angle = angle % (2*Math.PI);

        return angle;
    }


    /**
     * Obstacles of every type count here. Each point list is closed back to its first point. A
     * list with no points throws on get(0).
     */
    public static boolean isPointInsideObstacle(Pose p) {

    List<Obstacle> obs = Space.getObstacles();
    for(Obstacle ob: obs) {
        List<Vector3D> obs_point = ob.getPoints();

        // Even-odd rule: a region covered by an even number of overlapping loops counts as
        // outside.
        GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, obs_point.size());
        polygon.moveTo(obs_point.get(0).getX(), obs_point.get(0).getY());
        for (int index = 1; index < obs_point.size(); index++) {
            polygon.lineTo(obs_point.get(index).getX(), obs_point.get(index).getY());
        }
        polygon.closePath();

        if (polygon.contains(p.getPosition().getX(), p.getPosition().getY()))
        return true;

    }
    return false;
    }


    /**
     * Uses the crossing test in pointIn rather than a GeneralPath.
     */
    public static boolean isPointInsideBuilding(Pose p) {

    List<Vector3D> shell_points = Space.getBuildingShell();
    return pointIn(shell_points, p);
    }

    // Check if a Pose is inside a polygon
    public static  boolean pointIn(List<Vector3D> points, Pose p) {
        // Counts edge crossings. Only the parity is used at the end.
        int  i, inside = 0;

        Vector3D pos = p.getPosition();

        // Fewer than two points gives no edges and returns false. The closing edge is counted only
        // if the first point is repeated last.
        for (i = 0; i < points.size()-1; i++) {
            double px1 = points.get(i).getX() ;
            double px2 =  points.get(i+1).getX();
            double py1 =  points.get(i).getY();
            double py2 =  points.get(i+1).getY();

            // Half-open test (start <= y < end, or the reverse) so a vertex shared by two edges is
            // counted once.
            if (py1 <= pos.getY()) { //start y <= P.y
                if (py2 > pos.getY())  //an upward crossing
                    if (((px2 - px1) * (pos.getY() - py1) - (pos.getX() - px1) * (py2 - py1)) > 0)  inside++;// P left of edge
            } 
            else { //start y > P.y (no test needed)
                if (py2 <= pos.getY())  //a downward crossing
                if ( ((px2 - px1) * (pos.getY() - py1) - (pos.getX() - px1) * (py2 - py1)) < 0) inside++;// P right of edge
            }
        }

        // An odd number of crossings means inside.
        if ((inside & 1)>0) 
            return true;
        else 
            return false;
    }


    public static boolean deviceCollision(Pose origin, double ti) {

        // The 2x2 box spans [x-2, x] by [y-2, y]. Every actor uses the same offset, so two boxes
        // intersect exactly when |dx| < 2 and |dy| < 2.
        Rectangle2D device1 = new Rectangle2D.Double(origin.getPosition().getX() - 2, origin.getPosition().getY() - 2, 2, 2);

        // At ti 0 no device collision is ever reported.
        if (ti != 0) {
            for (Actor d: Space.getActors()) {

                // Reference comparison: only the actor holding this same Pose object is skipped.
                if(d.getActorPose() != origin) {

                    Rectangle2D device2 = new Rectangle2D.Double(d.getPosition().getX() - 2, d.getPosition().getY() - 2, 2, 2);
                    if (device1.intersects(device2)) {
                        return true;
                    }
                }
            }
        }

    return false;
    }

}

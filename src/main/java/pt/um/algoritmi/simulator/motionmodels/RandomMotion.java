package pt.um.algoritmi.simulator.motionmodels;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.Session;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.environment.Waypoint;

/**
 * Moves an actor in straight segments. Every newPoseInterval ticks it picks a new heading within
 * ±directionVariation degrees and a random speed. While that segment would collide, it turns by up
 * to ±collisionAngle degrees and retries. Between changes the position is interpolated from pose0
 * to posei.
 */
public class RandomMotion implements MotionModel {
    //time interval
    double duration;

    //initial and final position
    Pose posei=new Pose();
    Pose pose0=new Pose();

    //current speed
    Double velocity=0.0;

    //time of the next motion change, time of the last motion change
    long next_ti=0, last_ti=0;

    //maximum angle delta when hitting an obstacle.
    double collisionAngle=90;

    //max angle variation while moving
    double directionVariation=10;

    //interval to set a new target pose
    long newPoseInterval=1000;

    //max speed
    Double max_speed=1.2;

    String MotionModelID = "Random Motion";

    //3D
    //height
    double z=1.0;

    @Override
    public Pose move(long ti, Actor actor) {
        Pose devicePose = actor.getActorPose();
        Pose newPose = new Pose(devicePose);
        //a set of iterations, validating the next movement
        //guarantee that there is no collision in a future transition

        if (ti==next_ti || ti ==0){
            if (ti == 0){
                ///first time: set actor random position

                devicePose.setPosition(setRandomPosition(actor));
            }

            //new motion angle variation
            Pose newPosei=new Pose(devicePose);
            double nyaw = devicePose.getYaw() + Math.toRadians(Session.randomDouble(-directionVariation, directionVariation));
            //normalizing the new moving direction
            nyaw=update_yaw(nyaw);
            newPosei.setYaw(update_yaw(nyaw));


            boolean intersect=true;
            // There is no retry limit: the loop ends only once willCollide2D reports a free
            // segment.
            while (intersect){
                if (ti==0){
                    //new position and direction, defined randomly
                    while (intersect){
                        newPose.setPosition(setRandomPosition(actor));
                        double nyaw2 = Math.toRadians(Session.randomDouble(-180, 180));
                        newPose.setOrientation(0, 0, nyaw2);
                        intersect = CollisionDetection.willCollide2D(devicePose, newPose, actor.getCollisionBuffer());
                    }
                    pose0.setPosition(newPose.getPosition());
                }else{
                    // Later segments start where the previous one ended.
                    pose0.setPosition(posei.getPosition());
                    newPose.setPose(posei);
                }


                // The segment length equals the speed drawn between 0 and max_speed. For example,
                // 0.6 puts the endpoint 0.6 units along the heading.
                velocity = Session.randomDouble(0, max_speed);
                // x' = x + v*ti ...
                double distance=velocity*1;

                //calculating the position in the line X axis
                double new_px=newPose.getPosition().getX() + distance*Math.cos(newPosei.getYaw());
                // ...y' = y + v*ti
                double new_py=newPose.getPosition().getY() + distance*Math.sin(newPosei.getYaw());
                double new_pz = newPose.getPosition().getZ();
                newPosei.setPosition(new Vector3D(new_px, new_py, new_pz));
                intersect=CollisionDetection.willCollide2D(devicePose, newPosei, actor.getCollisionBuffer());

                // The rotated heading is retried from the same start on the next pass.
                if (intersect) {
                    //if there is collision, adjust the orientation
                    //angle variation to the new direction
                    newPosei.setYaw(update_yaw( newPosei.getYaw()- Math.toRadians(Session.randomDouble(-collisionAngle, collisionAngle))));
                }


            }

            //define the transition time
            next_ti=ti+newPoseInterval;
            //keep the time of this motion change
            last_ti = ti;
            //receive the new position
            posei.setPosition(newPosei.getPosition());
            //keep the new pose
            posei.setOrientation(newPosei.getOrientation());

        }else{
            //fraction of the interval elapsed since the last motion change
            double ta = (double) (ti - last_ti) / (next_ti - last_ti);
            double angle=Math.atan2( posei.getPosition().getY() - pose0.getPosition().getY(), posei.getPosition().getX() - pose0.getPosition().getX());
            double distance=pose0.getPosition().sub(posei.getPosition()).norm();
            double x=devicePose.getPosition().getX() +  distance * ta * Math.cos(angle);
            double y=devicePose.getPosition().getY() +  distance * ta * Math.sin(angle);

            //linear interpolation between pose0 and posei
            x=(1 - ta) * pose0.getPosition().getX() + ta * posei.getPosition().getX();
            // With last_ti 1000, next_ti 2000 and ti 1250, ta is 0.25, so x is 0.75·pose0.x +
            // 0.25·posei.x.
            y=(1 - ta) * pose0.getPosition().getY() + ta * posei.getPosition().getY();
            double z=(1 - ta) * pose0.getPosition().getZ() + ta * posei.getPosition().getZ();

            // Yaw stays at the segment heading for the whole interval and is not interpolated.
            newPose.setYaw(posei.getYaw());

            newPose.setPosition(x,y,z);
        }

        return newPose;
    }


    @Override
    public String getMotionModelID() {
        return MotionModelID;
    }

    //signed shortest difference between two angles
    public double shortestAngle(double a0, double a1) {
        double ax=Math.cos(a0);
        double ay=Math.sin(a0);
        double bx=Math.cos(a1);
        double by=Math.sin(a1);
        double angle=Math.asin(ax*by- ay*bx);
        double dot =ax*bx+ay*by;
        // asin of the cross product only spans ±π/2, so a negative dot product means the gap
        // exceeds 90° and is mirrored. For example, 0 to 3π/4 gives asin π/4, then π − π/4 = 3π/4.
        if (dot<0) return Math.signum(angle)*Math.PI-angle;
        return angle;
    }


    //linear interpolation of an angle by a fraction of the angular distance
    public double slerp(double a, double angDist, double time) {
        // Plain linear step: time 0 gives a, time 1 gives a + angDist, with no wrapping.
        return angDist * time + a;
    }



    /**
     * Samples points in a triangle fan of the building shell until one lies inside the footprint
     * and outside every obstacle. An empty shell returns (0, 0, 0). A non-empty shell needs at
     * least three vertices, or nextInt throws.
     */
    public Vector3D setRandomPosition(Actor actor){
        List<Obstacle> obstacles=Space.getObstacles();
        Vector3D newPosition = new Vector3D (0.0, 0.0, 0.0);

        //building the shell footprint
        ArrayList<Vector3D> buildingShell=Space.getBuildingShell();
        ArrayList<Double> bx = new ArrayList<Double>();
        ArrayList<Double> by = new ArrayList<Double>();

        for (Vector3D P : buildingShell){
            bx.add(P.getX());
            by.add(P.getY());
        }

        ArrayList<GeneralPath> polygonObstacles = new ArrayList<>();

        //adding obstacles to array of GeneralPaths
        for (Obstacle ob: obstacles){
            List<Vector3D> obs_point=ob.getPoints();
            GeneralPath polygon = new GeneralPath(Path2D.WIND_EVEN_ODD, obs_point.size());

            // Every obstacle needs at least one point, or get(0) throws.
            polygon.moveTo (obs_point.get(0).getX(), obs_point.get(0).getY());

            for (int index = 1; index < obs_point.size(); index++) {
                polygon.lineTo(obs_point.get(index).getX(), obs_point.get(index).getY());
            }
            polygon.closePath ();
            polygonObstacles.add(polygon);
        }

        List<Vector3D> shell_footprint=Space.getBuildingShell();
        if(shell_footprint.size() > 0) {
            GeneralPath footprint = new GeneralPath(Path2D.WIND_EVEN_ODD, shell_footprint.size());
            footprint.moveTo(shell_footprint.get(0).getX(), shell_footprint.get(0).getY());

            for (int index = 1; index < shell_footprint.size(); index++) {
                footprint.lineTo(shell_footprint.get(index).getX(), shell_footprint.get(index).getY());
            }

            footprint.closePath();

            //check and generate new positions that are not inside buildings
            Boolean validPosition = false;

            // The loop has no limit and ends only when a valid point is found.
            while (! validPosition) {

                int v1 = 0;
                int v2 = 0;
                int v3 = 0;
                //select a random triangle of the fan built from the first shell vertex
                int tidx = Session.randomGenerator.nextInt(bx.size() - 2);


                v1 = 0;
                v2 = tidx+1;
                v3 = tidx+2;
                double rminx=0;
                double rmaxx=1;
                double rminy=0;
                double rmaxy=1;

                //generate random barycentric coordinates
                double a = rminx + Session.randomGenerator.nextDouble()*(rmaxx - rminx);
                double b = rminy + Session.randomGenerator.nextDouble()*(rmaxy - rminy);

                double c = 0.0;

                //guarantee that the points will be triangle inner
                if (a + b > 1) {
                    a = 1-a;
                    b = 1-b;
                }

                c = 1 - a - b;
                double newX = a * bx.get(v1) + b * bx.get(v2) + c * bx.get(v3);
                double newY = a * by.get(v1) + b * by.get(v2) + c * by.get(v3);
                double newZ = z;
                newPosition.setVector(newX, newY, newZ);
                //update actor position
                actor.setPosition(newX,newY, newZ);
                //check if position is valid: interior but not colliding an obstacle
                if (footprint.contains(newX, newY)) {
                    validPosition = true;
                    //check if not collide an obstacle
                    for (GeneralPath polygon: polygonObstacles) {
                        if (polygon.contains(newX, newY)) {
                            validPosition = false;
                            break;
                        }
                    }
                }
            }
        }
        return newPosition;

    }

    public void setMax_speed(Double max_speed) {
        this.max_speed = max_speed;
    }

    /**
     * Shoelace formula: half the absolute cross product of two edges.
     */
    private double calcArea(double x1, double y1, double x2, double y2, double x3, double y3){

        return Math.abs((x1*(y2-y3) + x2*(y3-y1) +
                x3*(y1-y2))/2);
    }

    //check if a point is inside a triangle
    private Boolean insideTriangle(double x1, double y1, double x2, double y2, double x3, double y3,
                                   double x, double y)
    {
        //calculate the area of the triangle
        double A = calcArea(x1, y1, x2, y2, x3, y3);

        //check the area composed by other point
        double A1 = calcArea(x, y, x2, y2, x3, y3);
        double A2 = calcArea(x1, y1, x, y, x3, y3);
        double A3 = calcArea(x1, y1, x2, y2, x, y);

        //compare the area of the triangle with the sum of the partial areas
        if (A > A1 + A2 + A3)
            return true;
        else
            return false;
    }

    public void setDirectionVariation(double directionVariation) {
        this.directionVariation = directionVariation;
    }

    /**
     * Shifts by one full turn at most, so inputs in (−3π, 3π) land in [−π, π]. For example, 4
     * becomes 4 − 2π ≈ −2.28.
     */
    public double update_yaw(double newap) {
        if(newap>Math.PI ) {
            newap -= 2*Math.PI;
        }else if(newap<-Math.PI ) {
            newap += 2*Math.PI;
        }
        // Only values still beyond one full turn are reduced by modulo.
        if (Math.abs(newap)>2*Math.PI) newap %=2*Math.PI;
        return newap;
    }

    //prob of indetermitic decision: between 0 and 1
    public boolean prob (double probabilityTrue) {
        return Session.randomGenerator.nextDouble() >= 1-probabilityTrue;
    }


    //verify if an actor is near an waypoint
    public Boolean verifyWaypoints(Actor actor){
        for (Waypoint wp: Space.getWaypoints()){


            if (prob(wp.getProbability())) {
                double d = 0;
                double d1 = wp.getPosition1().sub(actor.getPosition()).norm();
                double d2 = wp.getPosition2().sub(actor.getPosition()).norm();

                if (d1 < d2) d = d1;
                else d = d2;
                if (d < 1) {
                    // Equal distances send the actor to position2.
                    if (d == d1) {
                        actor.setPosition(wp.getPosition2().getX(), wp.getPosition2().getY(), wp.getPosition2().getZ());
                        return true;
                    } else {
                        actor.setPosition(wp.getPosition1().getX(), wp.getPosition1().getY(), wp.getPosition1().getZ());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //check if a line segment intersects the path formed by the waypoints
    public boolean wayPointsIntersectLineSegment(ArrayList<Vector3D> wayPoints, Line2D.Double line){

        Line2D.Double linePoly = null;

        for (int i = 0; i < wayPoints.size() - 1; i++) {
            Vector3D lineStart = wayPoints.get(i);
            Vector3D lineEnd = wayPoints.get(i + 1);

            linePoly = new Line2D.Double(lineStart.getX(), lineStart.getY(), lineEnd.getX(), lineEnd.getY());

            if (line.intersectsLine(linePoly)) return true;
        }

        return false;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setZ(double z) {
        this.z = z;
    }
}

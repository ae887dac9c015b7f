package pt.um.algoritmi.simulator.motionmodels;

import java.util.ArrayList;
import java.util.Iterator;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Space;

/** Grid Motion: device visits the points of a grid in order. */
public class GridMotion implements MotionModel {
    //Next change motion time 
    long next_ti = 0;
    
    long last_ti = 0;
    //Next Waypoint ID
    int previousGridPointIndex = 0;
    int gridPointIndex = 0;
    //Device new point time 
    double timePerPoint = 10.0;

    //grid size
    double gridSize = 1.0;
    //Motion Model ID
    String MotionModelID = "Grid Motion";
    //Grid
    ArrayList<Vector3D> grid;
    //Z Value
    double z = 1.0;
    //Mode: standard, mapping, etc
    String mode = "mapping_mode";
    
    @Override
    public Pose move(long ti, Actor actor) {
        //Read from H - using the device properties
        Pose devicePose = actor.getActorPose();
        Pose newPose = new Pose(devicePose); //Using this to avoid losing the current info related to the actor
        /* Case 1.1, first update
        */
        if(ti == 0) {
            //Set the initial position
            //Write to H
            newPose.setPosition(grid.get(0));
            double yaw = 0.0;
            newPose.setOrientation(0.0, 0.0, yaw);
            System.out.println("Initial Position:"+newPose.getPosition().getX() + " " + newPose.getPosition().getY() + " TI: " + ti);
            last_ti = ti;
            next_ti = ti + ((long) (timePerPoint*1000)); 
        }
        else if( ti % ((long) (timePerPoint*1000)) == 0) { 
           // In any other mode the index stays, the heading becomes 0 and the position does not
           // change.
           if(mode.equals("mapping_mode") || mode.equals("standard_mode")) { //The grid point increment depends on the motion mode
            //Set the new index
            previousGridPointIndex = gridPointIndex;
            gridPointIndex++;
           }
            next_ti = ti + ((long) (timePerPoint*1000)); 
            
            //Finish the motion execution
            if(gridPointIndex<grid.size()) {
            //Calculate the new YAW orientation based on current and previous position
            double angle = Math.atan2(grid.get(gridPointIndex).getY() - grid.get(previousGridPointIndex).getY(),grid.get(gridPointIndex).getX() - grid.get(previousGridPointIndex).getX());
            double new_px = grid.get(gridPointIndex).getX();
            double new_py = grid.get(gridPointIndex).getY();
            last_ti = ti;
            //Write to H         
            newPose.setYaw(angle);
            newPose.setPosition(new_px, new_py, newPose.getPosition().getZ());
            } else{ 
                actor.setActorEnable(false);
            }

        }

        return newPose;
    }

    //Get those points inside a certain distance of the point "point" 
    public ArrayList<Vector3D> getGridPointsWithinDistance(Vector3D point, double distance) {
        // Returns the first 8 matches in grid order, not the nearest 8. The distance limit is
        // inclusive.
        ArrayList<Vector3D> points = new ArrayList<Vector3D>();
        Iterator<Vector3D> i = grid.iterator(); 

        while(i.hasNext()) {
        Vector3D gridPoint = i.next();
        double distAB = gridPoint.EuclideanDistance(point);
        if(distAB<=distance)
            points.add(gridPoint);

        //Return at most 8 points
        if(points.size()>=8)
            return points;
        }
                
        return points;
    }


    public ArrayList<Vector3D> generateGrid(double gridSize, double collisionBuffer) {
        ArrayList<Vector3D> radioMapPoints = new ArrayList<Vector3D>();
        
        //BuildingShell points
        double xmin = Integer.MAX_VALUE, xmax=Integer.MIN_VALUE;
        double ymin = Integer.MAX_VALUE, ymax=Integer.MIN_VALUE;

        //Limits
        for(Vector3D point: Space.getBuildingShell())
        {
               if(point.getX()<xmin)  
                  xmin = point.getX();
               if(point.getY()<ymin)  
                  ymin = point.getY();
               if(point.getX()>xmax)  
                  xmax = point.getX();
               if(point.getY()>ymax)  
                  ymax = point.getY();
        }
        //Detect if point in inside building polygon
        //Generate a grame
        int count =0;
        // gridSize must be positive. Points on xmax or ymax are never generated, e.g. a 0..10
        // shell with step 1 gives x from 0 to 9.
        for (double x = xmin; x < xmax; x+=gridSize)
        {   
            for (double y = ymin; y < ymax; y+=gridSize)
            {   
                Vector3D radioMapPoint = new Vector3D(x, y,z);
                Pose p = new Pose();
                p.setPosition(radioMapPoint);

                //Check if the point inside the building limits
                if(CollisionDetection.isPointInsideBuilding(p)) {
                    //Check if the point in in a collision limits
                    if(!CollisionDetection.willCollide2D(p, p, collisionBuffer) && !CollisionDetection.isPointInsideObstacle(p)) 
                        radioMapPoints.add(p.getPosition()); 
                count++;
                }     
            }
        }
        
        return radioMapPoints;
    }


    @Override
    public String getMotionModelID() {
        return this.MotionModelID;
    }

    public ArrayList<Vector3D> getGrid() {
        return grid;
    }

    public void setGrid(ArrayList<Vector3D> grid) {
        this.grid = grid;
    }

    public double getTimePerPoint() {
        return timePerPoint;
    }

    public void setGridSize(double gridSize) { 
        this.gridSize = gridSize;
    }

    public void setTimePerPoint(double timePerPoint) {
        this.timePerPoint = timePerPoint;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}

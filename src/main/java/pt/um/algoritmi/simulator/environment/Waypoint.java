/*
 * Describes a waypoint by two positions, a type string and a probability, with plain getters and
 * setters over them.
 */
package pt.um.algoritmi.simulator.environment;

import pt.um.algoritmi.simulator.auxiliary.Vector3D;

public class Waypoint {

    private Vector3D position1;
    private Vector3D position2;
    private String type;
    private double probability;

    /**
     * Leaves both positions and the type null and the probability 0 until the setters are called.
     */
    public Waypoint(){

    }
    /**
     * Stores the given vectors themselves, so later changes made to them through other references
     * show up here.
     */
    public Waypoint (Vector3D position1, Vector3D position2, String type, double probability){
        this.position1 = position1;
        this.position2 = position2;
        this.type = type;
        this.probability = probability;
    }

    public void setType(String type){
        this.type= type;
    }

    public String getType(){
        return type;
    }

    public void setPosition1(Vector3D position){
        this.position1 = position;
    }

    public void setProbability(double probability){
        this.probability = probability;
    }

    public double getProbability(){
        return this.probability;
    }

    public Vector3D getPosition1( ) {
        return position1;
    }

    public void setPosition2(Vector3D position2){
        this.position2 = position2;
    }

    public Vector3D getPosition2(){
        return this.position2;
    }
}

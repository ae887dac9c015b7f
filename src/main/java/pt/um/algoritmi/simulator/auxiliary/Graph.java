/*
 * Holds one named graph: node positions keyed by node id and, for each id, the list of ids it
 * connects to. The maps are stored and returned as the same references, so changes made through a
 * getter or through the caller's map show up in the graph.
 */
package pt.um.algoritmi.simulator.auxiliary;

import java.util.ArrayList;
import java.util.TreeMap;

public class Graph {
    String graphID = "";
    TreeMap <String, Vector3D> graphNodesById;
    /**
     * Nothing here checks that the ids in these lists appear as keys of graphNodesById.
     */
    TreeMap <String, ArrayList <String>> graphAdjacencies;


    public Graph(String graphID, TreeMap<String, Vector3D> graphNodesById, TreeMap<String, ArrayList<String>> graphAdjacencies) {
        this.graphID = graphID;
        this.graphNodesById = graphNodesById;
        this.graphAdjacencies = graphAdjacencies;
    }


    public String getGraphID() {
        return graphID;
    }

    public void setGraphID(String graphID) {
        this.graphID = graphID;
    }

    public TreeMap<String, Vector3D> getGraphNodesById() {
        return graphNodesById;
    }

    public void setGraphNodesById(TreeMap<String, Vector3D> graphNodesById) {
        this.graphNodesById = graphNodesById;
    }

    public TreeMap<String, ArrayList<String>> getGraphAdjacencies() {
        return graphAdjacencies;
    }

    public void setGraphAdjacencies(TreeMap<String, ArrayList<String>> graphAdjacencies) {
        this.graphAdjacencies = graphAdjacencies;
    }

    @Override
    public String toString() {
        return "Graph{" +
                "graphID='" + graphID + '\'' +
                ", graphNodesById=" + graphNodesById +
                ", graphAdjacencies=" + graphAdjacencies +
                '}';
    }
}

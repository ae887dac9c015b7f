/*
 * Reads an OpenStreetMap XML plan into the building outline, a list of obstacles and a set of
 * navigation graphs, all in local metres. The node list is walked twice: first to find the
 * smallest latitude and longitude, which are passed to CoordConv as the origin of the frame, then
 * to convert every node to x/y keyed by its id. Each way then gets its own copies of its nodes'
 * points, and its tags decide what it feeds. The CoordConv frame is set through a static call
 * before any node is converted, and later toLonLat calls rely on it.
 */
package pt.um.algoritmi.simulator.integration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pt.um.algoritmi.simulator.auxiliary.CoordConv;
import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;

/**
 * Loads an OpenStreetMap floor plan (XML, as JOSM saves it).
 * Coordinates are in metres: x east and y north of the south-west corner of the file's nodes.
 * A way tagged "building" is the building shell, one tagged "indoor" (wall or obstacle) an obstacle
 * made of the material named by its "material" tag, and the ways tagged "graph_id" make the graphs.
 */
public class OSM {

    /**
     * Keyed by the value of the graph_id tag; the TreeMap keeps the ids sorted.
     */
    private TreeMap<String, Graph> graphs = new TreeMap<>();
    private List<Obstacle> obstacles = new ArrayList<>();
    /**
     * Only the last way tagged building is kept, since a later one replaces an earlier one; the
     * list stays empty if there is none.
     */
    private ArrayList<Vector3D> buildingPoints = new ArrayList<>();

    public OSM(String fileName) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));

        // south-west corner of the nodes: origin of the local frame
        NodeList nodeList = doc.getElementsByTagName("node");
        // Starting at MAX_VALUE lets the first node set both minima; with no nodes at all they
        // stay at MAX_VALUE.
        double lat0 = Double.MAX_VALUE, lon0 = Double.MAX_VALUE;
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element node = (Element) nodeList.item(i);
            lat0 = Math.min(lat0, Double.parseDouble(node.getAttribute("lat")));
            lon0 = Math.min(lon0, Double.parseDouble(node.getAttribute("lon")));
        }
        // One degree of latitude counts as 111320 m and one of longitude as that times cos(lat0),
        // so at 40 degrees 0.0002 degrees east is about 17.06 m.
        double degLatMeters = 111320.0;
        CoordConv.setParam(180.0, lat0, lon0, degLatMeters, degLatMeters * Math.cos(Math.toRadians(lat0)));

        TreeMap<String, Vector3D> nodes = new TreeMap<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element node = (Element) nodeList.item(i);
            // toXY takes longitude first, then latitude, and the id key lets ways find their
            // points from the nd refs.
            HashMap<String, Double> xy = CoordConv.toXY(Double.parseDouble(node.getAttribute("lon")), Double.parseDouble(node.getAttribute("lat")));
            nodes.put(node.getAttribute("id"), new Vector3D(xy.get("x"), xy.get("y"), 0));
        }

        NodeList wayList = doc.getElementsByTagName("way");
        for (int i = 0; i < wayList.getLength(); i++) {
            Element way = (Element) wayList.item(i);

            ArrayList<String> refs = new ArrayList<>();
            ArrayList<Vector3D> points = new ArrayList<>();
            NodeList nds = way.getElementsByTagName("nd");
            for (int n = 0; n < nds.getLength(); n++) {
                String ref = ((Element) nds.item(n)).getAttribute("ref");
                refs.add(ref);
                // Each way gets its own copy of the point; a ref to a node that is not in the file
                // gives null here, and the copy constructor then fails with a
                // NullPointerException.
                points.add(new Vector3D(nodes.get(ref)));
            }

            HashMap<String, String> tags = new HashMap<>();
            NodeList tagList = way.getElementsByTagName("tag");
            for (int t = 0; t < tagList.getLength(); t++) {
                Element tag = (Element) tagList.item(t);
                tags.put(tag.getAttribute("k"), tag.getAttribute("v"));
            }

            // The three tag checks are independent, so one way can be shell, obstacle and graph at
            // once, and a way with none of these tags is skipped.
            if (tags.containsKey("building")) {
                buildingPoints = points;
            }
            if (tags.containsKey("indoor")) {
                // The indoor value becomes the obstacle type; without a material tag the material
                // id is null.
                obstacles.add(new Obstacle(points, tags.get("indoor"), tags.get("material")));
            }
            if (tags.containsKey("graph_id")) {
                addToGraph(tags.get("graph_id"), refs, nodes);
            }
        }
    }

    // each two consecutive nodes of the way are adjacent both ways
    private void addToGraph(String graphID, ArrayList<String> refs, TreeMap<String, Vector3D> nodes) {
        // The graph is created on first use of its id, so several ways with the same graph_id
        // merge into one graph that shares nodes by ref.
        Graph graph = graphs.computeIfAbsent(graphID, id -> new Graph(id, new TreeMap<>(), new TreeMap<>()));
        for (int n = 0; n < refs.size(); n++) {
            graph.getGraphNodesById().put(refs.get(n), new Vector3D(nodes.get(refs.get(n))));
            // putIfAbsent keeps links added by earlier ways through a shared node, and even a
            // one-node way gives its node an empty list.
            graph.getGraphAdjacencies().putIfAbsent(refs.get(n), new ArrayList<>());
            if (n > 0) {
                link(graph, refs.get(n - 1), refs.get(n));
                link(graph, refs.get(n), refs.get(n - 1));
            }
        }
    }

    private void link(Graph graph, String from, String to) {
        ArrayList<String> adjacent = graph.getGraphAdjacencies().get(from);
        // Skips a self-link from a ref repeated back to back, and a duplicate when two ways share
        // a segment; the list exists because addToGraph created it for both ends before linking.
        if (!from.equals(to) && !adjacent.contains(to)) {
            adjacent.add(to);
        }
    }

    public TreeMap<String, Graph> getGraphs() {
        return graphs;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }

    public ArrayList<Vector3D> getBuildingPoints() {
        return buildingPoints;
    }
}

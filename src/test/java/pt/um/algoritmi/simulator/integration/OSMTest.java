/*
 * Tests OSM loading on a small hand-written plan and the CoordConv round trip. The plan has a
 * building 0.0002 by 0.0001 degrees, one concrete wall, two graph_id ways meeting at node 7, and a
 * corridor way with no graph_id that no graph may take in.
 */
package pt.um.algoritmi.simulator.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.um.algoritmi.simulator.auxiliary.CoordConv;
import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;

class OSMTest {

    @TempDir
    Path dir;

    @Test
    void loadsThePlanInMetresFromTheSouthWestCorner() throws Exception {
        Path plan = dir.resolve("plan.osm");
        // Node 1 has both the smallest latitude and the smallest longitude, so it becomes (0, 0).
        Files.writeString(plan, "<?xml version='1.0' encoding='UTF-8'?>\n<osm version='0.6'>\n"
                + "<node id='1' lat='40.0000' lon='-8.0000'/>\n"
                + "<node id='2' lat='40.0000' lon='-7.9998'/>\n"
                + "<node id='3' lat='40.0001' lon='-7.9998'/>\n"
                + "<node id='4' lat='40.0001' lon='-8.0000'/>\n"
                + "<node id='5' lat='40.00002' lon='-7.99995'/>\n"
                + "<node id='6' lat='40.00008' lon='-7.99995'/>\n"
                + "<node id='7' lat='40.00005' lon='-7.99985'/>\n"
                + "<way id='10'><nd ref='1'/><nd ref='2'/><nd ref='3'/><nd ref='4'/><nd ref='1'/><tag k='building' v='yes'/></way>\n"
                + "<way id='11'><nd ref='5'/><nd ref='6'/><tag k='indoor' v='wall'/><tag k='material' v='concrete'/></way>\n"
                + "<way id='12'><nd ref='5'/><nd ref='7'/><tag k='graph_id' v='g1'/></way>\n"
                + "<way id='13'><nd ref='7'/><nd ref='6'/><tag k='graph_id' v='g1'/><tag k='highway' v='corridor'/></way>\n"
                + "<way id='14'><nd ref='1'/><nd ref='3'/><tag k='highway' v='corridor'/></way>\n"
                + "</osm>\n");

        OSM osm = new OSM(plan.toString());

        // 0.0002 degrees of longitude east and 0.0001 of latitude north, at 40 degrees of latitude
        List<Vector3D> shell = osm.getBuildingPoints();
        assertEquals(5, shell.size());
        assertEquals(0.0, shell.get(0).getX(), 1e-9);
        assertEquals(0.0, shell.get(0).getY(), 1e-9);
        // 0.0002 x 111320 x cos 40 degrees is about 17.06 m east; 0.0001 x 111320 is about 11.13 m
        // north.
        assertEquals(17.06, shell.get(2).getX(), 0.1);
        assertEquals(11.12, shell.get(2).getY(), 0.1);
        // The closed way repeats node 1, and both copies get the same coordinates.
        assertEquals(shell.get(0).getX(), shell.get(4).getX());

        // Uses the frame that the OSM constructor left in CoordConv, so node 3 must convert back
        // to its own longitude and latitude.
        Map<String, Double> lonLat = CoordConv.toLonLat(shell.get(2).getX(), shell.get(2).getY());
        assertEquals(40.0001, lonLat.get("lat"), 1e-9);
        assertEquals(-7.9998, lonLat.get("lon"), 1e-9);

        List<Obstacle> obstacles = osm.getObstacles();
        assertEquals(1, obstacles.size());
        assertEquals("wall", obstacles.get(0).getType());
        assertEquals("concrete", obstacles.get(0).getMaterialId());
        assertEquals(2, obstacles.get(0).getPoints().size());

        // two ways of one graph, joined at node 7
        assertEquals(1, osm.getGraphs().size());
        Graph graph = osm.getGraphs().get("g1");
        assertEquals(List.of("7"), graph.getGraphAdjacencies().get("5"));
        // Adjacency lists keep insertion order: node 7 gets 5 from way 12, then 6 from way 13.
        assertEquals(List.of("5", "6"), graph.getGraphAdjacencies().get("7"));
        assertEquals(List.of("7"), graph.getGraphAdjacencies().get("6"));
        // Only the three graph_id nodes are in the graph; way 14 adds neither node 1 nor node 3.
        assertEquals(3, graph.getGraphNodesById().size());
        // Node 7 sits 0.00015 of the 0.0002 degrees east, three quarters of the shell's width.
        assertEquals(shell.get(2).getX() * 0.75, graph.getGraphNodesById().get("7").getX(), 1e-6);
    }

    @Test
    void aRotatedFrameConvertsBackToTheSameLonLat() {
        // The first parameter differs from the 180 that OSM passes; converting there and back must
        // still return the same longitude and latitude to within 1e-9 degrees.
        CoordConv.setParam(150.0, 40.0, -8.0, 111320.0, 85277.0);
        Map<String, Double> xy = CoordConv.toXY(-7.9998, 40.0001);
        Map<String, Double> lonLat = CoordConv.toLonLat(xy.get("x"), xy.get("y"));
        assertEquals(40.0001, lonLat.get("lat"), 1e-9);
        assertEquals(-7.9998, lonLat.get("lon"), 1e-9);
    }
}

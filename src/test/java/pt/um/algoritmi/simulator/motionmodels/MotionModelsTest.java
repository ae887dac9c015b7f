/*
 * Tests the motion models on a plan reset before each test: a fixed random seed, a 20 m by 10 m
 * building and a 2 m box obstacle, all in Space's static state. Each test builds an Actor with one
 * model, steps it with update once per simulated millisecond, and checks the positions. Random
 * motion must stay inside the building and out of the box. Graph motion must stay on the edges at
 * a walking pace. Grid motion must hold each point for the set time and then disable the actor.
 * The collision buffer must be measured from the wall line itself.
 */
package pt.um.algoritmi.simulator.motionmodels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pt.um.algoritmi.simulator.Actor;
import pt.um.algoritmi.simulator.Session;
import pt.um.algoritmi.simulator.auxiliary.Graph;
import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;

class MotionModelsTest {

    @BeforeEach
    void plan() {
        // A fixed seed makes the random walk repeat exactly, so a failing step can be reproduced.
        Session.initRandomGenerator(7);
        // a 20 m x 10 m building with a 2 m x 2 m box in it
        Space.setBuildingShell(new ArrayList<>(List.of(new Vector3D(0, 0, 0), new Vector3D(20, 0, 0),
                new Vector3D(20, 10, 0), new Vector3D(0, 10, 0), new Vector3D(0, 0, 0))));
        // A mutable list, because the last test adds a wall to it; rebuilding it before each test
        // keeps that wall out of the others.
        Space.setObstacles(new ArrayList<>(List.of(new Obstacle(List.of(new Vector3D(3, 3, 0), new Vector3D(5, 3, 0),
                new Vector3D(5, 5, 0), new Vector3D(3, 5, 0), new Vector3D(3, 3, 0)), "obstacle", "wood"))));
    }

    @Test
    void randomMotionKeepsTheActorInTheBuildingAndOutOfObstacles() {
        Actor actor = new Actor("a1", new RandomMotion());
        // Two simulated minutes, one update per millisecond, with the position checked after every
        // step.
        for (long ti = 0; ti <= 120000; ti++) {
            actor.update(ti);
            Pose pose = actor.getActorPose();
            assertTrue(CollisionDetection.isPointInsideBuilding(pose), "t=" + ti + " " + pose);
            assertFalse(CollisionDetection.isPointInsideObstacle(pose), "t=" + ti + " " + pose);
        }
    }

    @Test
    void graphMotionWalksAlongTheEdgesOfTheGraph() {
        TreeMap<String, Vector3D> nodes = new TreeMap<>();
        nodes.put("A", new Vector3D(1, 1, 0));
        nodes.put("B", new Vector3D(11, 1, 0));
        nodes.put("C", new Vector3D(11, 6, 0));
        TreeMap<String, ArrayList<String>> adjacent = new TreeMap<>();
        adjacent.put("A", new ArrayList<>(List.of("B")));
        adjacent.put("B", new ArrayList<>(List.of("A", "C")));
        adjacent.put("C", new ArrayList<>(List.of("B")));
        // A-B-C forms an L, 10 m east, then 5 m north, with B as the only turn.
        Actor actor = new Actor("a1", new GraphMotion(new Graph("g", nodes, adjacent)));

        Line2D ab = new Line2D.Double(1, 1, 11, 1);
        Line2D bc = new Line2D.Double(11, 1, 11, 6);
        // Sum of the step lengths over 60 s; at 0.5 to 1.2 m/s that is 30 to 72 m, inside the
        // asserted 25 to 75.
        double travelled = 0;
        Vector3D last = null;
        for (long ti = 0; ti <= 60000; ti++) {
            actor.update(ti);
            Vector3D p = actor.getPosition();
            // The distance to the nearer edge must be zero at every step, so the actor never cuts
            // the corner at B or leaves the path.
            assertEquals(0.0, Math.min(ab.ptSegDist(p.getX(), p.getY()), bc.ptSegDist(p.getX(), p.getY())), 1e-6, "t=" + ti + " " + p);
            // The graph nodes have z = 0, yet the actor must stay at a height of 1.0.
            assertEquals(1.0, p.getZ());
            travelled += last == null ? 0 : p.sub(last).norm();
            last = p;
        }
        // between 0.5 and 1.2 m/s
        assertTrue(travelled > 25 && travelled < 75, "travelled " + travelled);
    }

    @Test
    void gridMotionVisitsThePointsInOrderThenStops() {
        GridMotion grid = new GridMotion();
        grid.setGrid(new ArrayList<>(List.of(new Vector3D(1, 1, 1), new Vector3D(2, 1, 1), new Vector3D(2, 2, 1))));
        // Two seconds per point, sampled every 1000 ms.
        grid.setTimePerPoint(2);
        Actor actor = new Actor("a1", grid);

        List<String> visited = new ArrayList<>();
        for (long ti = 0; ti <= 8000; ti++) {
            actor.update(ti);
            if (ti % 1000 == 0) {
                visited.add(actor.getPosition().getX() + "," + actor.getPosition().getY());
            }
        }
        // At t = 0 and 1000 the actor is at (1, 1), at 2000 and 3000 at (2, 1), and from 4000 to
        // 8000 at (2, 2), where it stays once the grid is done.
        assertEquals(List.of("1.0,1.0", "1.0,1.0", "2.0,1.0", "2.0,1.0", "2.0,2.0", "2.0,2.0", "2.0,2.0", "2.0,2.0", "2.0,2.0"), visited);
        assertFalse(actor.isActorEnable());

        // half a second a point
        grid = new GridMotion();
        grid.setGrid(new ArrayList<>(List.of(new Vector3D(1, 1, 1), new Vector3D(2, 1, 1))));
        // Half a second per point: by t = 500 the actor is on the second point, and by t = 1000 it
        // has finished and is disabled.
        grid.setTimePerPoint(0.5);
        actor = new Actor("a2", grid);
        for (long ti = 0; ti <= 500; ti++) {
            actor.update(ti);
        }
        assertEquals(2.0, actor.getPosition().getX());
        for (long ti = 501; ti <= 1000; ti++) {
            actor.update(ti);
        }
        assertFalse(actor.isActorEnable());
    }

    @Test
    void theCollisionBufferIsKeptFromTheWallItselfNotFromItsBoundingBox() {
        // A diagonal wall from (10, 2) to (16, 8), on the line y = x - 8, whose bounding box also
        // covers (15, 3).
        Space.getObstacles().add(new Obstacle(List.of(new Vector3D(10, 2, 0), new Vector3D(16, 8, 0)), "wall", "concrete"));
        Pose nearShell = new Pose();
        // 0.03 m from the shell's west side at x = 0.
        nearShell.setPosition(0.03, 5, 1);
        Pose nearDiagonal = new Pose();
        // (13.03, 5) is 0.03 / sqrt 2, about 0.021 m, from the diagonal.
        nearDiagonal.setPosition(13.03, 5, 1);
        Pose insideBoundsOnly = new Pose();
        // Inside the wall's bounding box, but |15 - 3 - 8| / sqrt 2, about 2.83 m, from the wall
        // line.
        insideBoundsOnly.setPosition(15, 3, 1);

        // Start and end are the same pose, so only the 0.1 m buffer decides: 0.03 m and 0.021 m
        // lie within it, 2.83 m does not.
        assertTrue(CollisionDetection.willCollide2D(nearShell, nearShell, 0.1));
        assertTrue(CollisionDetection.willCollide2D(nearDiagonal, nearDiagonal, 0.1));
        assertFalse(CollisionDetection.willCollide2D(insideBoundsOnly, insideBoundsOnly, 0.1));
    }
}

/*
 * Renders the building held by Space as a JavaFX 3D scene. The building shell becomes a thin floor
 * mesh plus one grey box per shell edge. Each "wall" obstacle becomes one box per segment, and
 * every other obstacle becomes an extruded mesh. A red box marks the first actor that is not a
 * "fixed_transmitter". start stores the stage in the static primaryStage before display3D reads
 * it, and display3D builds the group, shows the window, then wires keys that move the camera or
 * spin the group. Scene nodes, the camera and the stage are held in static fields shared by all
 * these methods.
 */
package pt.um.algoritmi.simulator;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javafx.animation.RotateTransition;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Box;
import javafx.scene.shape.CullFace;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import org.fxyz3d.geometry.Point3D;
import org.fxyz3d.shapes.primitives.TriangulatedMesh;

import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;

/**
 * The JavaFX entry point; the launcher builds the instance and calls start on the FX application
 * thread.
 */
public class View3D extends Application {

    /**
     * Created at the end of display3D and read later by the key handler and MouseLook, so neither
     * may run before display3D has finished.
     */
    private static PerspectiveCamera camera;

    final static Group root = new Group();
    final static Xform world = new Xform();
    public static final CountDownLatch latch = new CountDownLatch(1);
    public static View3D view3D = null;

    public static Stage primaryStage;

    /**
     * A single shared node; displayDevice reshapes and moves it, and display3D adds it to the
     * view.
     */
    static Box device = new Box();

    /**
     * Scene coordinates and group angles captured on mouse press; drag events measure from them.
     */
    private double anchorX, anchorY;
    private double anchorAngleX = 0;
    private double anchorAngleY = 0;
    /**
     * Bound to the group's X and Y rotations in initMouseControl, so setting these turns the group
     * at once.
     */
    private final DoubleProperty angleX = new SimpleDoubleProperty(0);
    private final DoubleProperty angleY = new SimpleDoubleProperty(0);

    /**
     * Adds world to root at most once, since a JavaFX parent rejects the same child twice.
     */
    private static void buildScene() {
        System.out.println("buildScene");

        if (!root.getChildren().contains(world)) root.getChildren().add(world);

    }

    public static void main(String[] args) {
        Application.launch(args);

    }

    /**
     * Runs on the FX thread after launch; it must assign primaryStage before display3D, which
     * reads it.
     */
    @Override
    public void start(Stage stage) {
        primaryStage = stage;

        // With implicit exit off, closing the last window does not end the JavaFX runtime.
        Platform.setImplicitExit(false);

        // Closing the window only clears Session.view3Denable; the runtime keeps running.
        primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            public void handle(WindowEvent t) {
                Session.view3Denable=false;
            }
        });

        display3D();

    }

    /**
     * Scans the actors in order and sizes the shared device box for the first one that is not a
     * fixed transmitter, then stops; if there is none the box keeps its defaults.
     */
    public static void displayDevice() {

        List<Actor> actors = Space.getActors();
        for (Actor d : actors) {

            if (d.getActorType().equals("fixed_transmitter")) {
                continue;
            }

            // Plan X maps to scene X and plan Y to scene Z, so a 1 by 1 footprint stands 1.5 high.
            device.setDepth(1);
            device.setHeight(1.5);
            device.setWidth(1);
            device.setTranslateX(d.getPosition().getX());
            device.setTranslateZ(d.getPosition().getY());
            // A Box is centred on its translate point, so Y 0.75 with height 1.5 makes it span
            // scene Y 0 to 1.5.
            device.setTranslateY(0.75);

            PhongMaterial mat = new PhongMaterial();
            mat.setSpecularColor(Color.BLACK);
            mat.setDiffuseColor(Color.RED);
            device.setMaterial(mat);
            break;
        }

    }

    /**
     * Builds every node from Space into one SmartGroup, then creates the scene and camera; the
     * shell and each obstacle list must be non-empty, because get(0) is called to close each
     * polygon.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void display3D() {

        System.out.println("start");

        final SmartGroup group = new SmartGroup();

        List<Point3D> points = new ArrayList<Point3D>();

        for (int ol = 0; ol < Space.getBuildingShell().size(); ol++) {

            Point3D p3d = new Point3D((float) Space.getBuildingShell().get(ol).getX(), (float) Space.getBuildingShell().get(ol).getY(), 0);
            points.add(p3d);

            System.out.println("" + p3d.x + " " + p3d.y + " " + p3d.z);

        }
        // Repeating the first vertex closes the outline handed to the mesh; for a square of 4
        // corners the list holds 5 points.
        points.add(new Point3D((float) Space.getBuildingShell().get(0).getX(), (float) Space.getBuildingShell().get(0).getY(), 0));

        // Extrudes the closed outline by 0.1, giving a thin floor slab.
        TriangulatedMesh customShape = new TriangulatedMesh(points, 0.1);

        customShape.setLevel(0);

        PhongMaterial mat = new PhongMaterial();
        mat.setSpecularColor(Color.BLACK);
        mat.setDiffuseColor(Color.DARKGREY);
        customShape.setMaterial(mat);

        // A 90 degree turn about X sends local (x, y, 0) to scene (x, 0, y), which puts the mesh
        // in the same X-Z plane as the wall boxes.
        customShape.getTransforms().addAll(new Rotate(90, Rotate.X_AXIS));
        customShape.setTranslateY(1.5);

        group.getChildren().addAll(customShape);

        // Starts at 1 and pairs each vertex with the one before, so n shell points give n-1 wall
        // boxes.
        for (int ol = 1; ol < Space.getBuildingShell().size(); ol++) {

            System.out.println("Oi");
            Box box = new Box();

            double x0 = Space.getBuildingShell().get(ol - 1).getX();
            double y0 = Space.getBuildingShell().get(ol - 1).getY();
            double x1 = Space.getBuildingShell().get(ol).getX();
            double y1 = Space.getBuildingShell().get(ol).getY();
            Line2D obs2D = new Line2D.Double(Space.getBuildingShell().get(ol - 1).getX(), Space.getBuildingShell().get(ol - 1).getY(), Space
                    .getBuildingShell().get(ol).getX(), Space.getBuildingShell().get(ol).getY());
            double wall_width = 0.25;

            // The choice uses the integer bounding rectangle of the edge, so the wall is laid
            // along whichever axis the segment spans more; ties go to the Z-aligned branch.
            if (obs2D.getBounds().width > obs2D.getBounds().height) {
                box.setWidth(Math.abs(x1 - x0));
                box.setHeight(3.0);
                box.setDepth(wall_width);
                // Example: from (0,0) to (4,0) gives width 4, X centre 2 and Z 0.125, half the
                // 0.25 thickness past the line.
                box.setTranslateX(x0 + (x1 - x0) / 2.0);
                box.setTranslateY(0.0);
                box.setTranslateZ(y0 + wall_width / 2.0);

            }
            else {
                // Example: from (0,0) to (0,6) gives depth 6, Z centre 3 and X 0.125; a diagonal
                // edge is still drawn axis-aligned along its longer side.
                box.setWidth(wall_width);
                box.setHeight(3.0);
                box.setDepth(Math.abs(y1 - y0));
                box.setTranslateX(x0 + wall_width / 2.0);
                box.setTranslateY(0.0);
                box.setTranslateZ(y0 + (y1 - y0) / 2.0);

            }
            mat = new PhongMaterial();
            mat.setSpecularColor(Color.BLACK);
            mat.setDiffuseColor(Color.GREY);

            box.setMaterial(mat);

            group.getChildren().addAll(box);
        }

        // Obstacles of type "wall" become segment boxes; any other type becomes a closed polygon
        // extruded to height 3.
        for (int o = 0; o < Space.getObstacles().size(); o++) {

            if (Space.getObstacles().get(o).getType().equals("wall")) {

                List<Vector3D> obs_points = Space.getObstacles().get(o).getPoints();

                double wall_width = 0.25;

                // Same segment rule as the shell walls, except the axis test compares the raw
                // absolute differences instead of rounded bounds.
                for (int ol = 1; ol < obs_points.size(); ol++) {
                    System.out.println("Oi");
                    Box box = new Box();

                    double x0 = obs_points.get(ol - 1).getX();
                    double y0 = obs_points.get(ol - 1).getY();
                    double x1 = obs_points.get(ol).getX();
                    double y1 = obs_points.get(ol).getY();

                    if (Math.abs(x1 - x0) > Math.abs(y1 - y0)) {
                        box.setWidth(Math.abs(x1 - x0));
                        box.setHeight(3.0);
                        box.setDepth(wall_width);
                        box.setTranslateX(x0 + (x1 - x0) / 2.0);
                        box.setTranslateY(0.0);
                        box.setTranslateZ(y0 + wall_width / 2.0);

                    }
                    else {
                        box.setWidth(wall_width);
                        box.setHeight(3.0);
                        box.setDepth(Math.abs(y1 - y0));
                        box.setTranslateX(x0 + wall_width / 2.0);
                        box.setTranslateY(0.0);
                        box.setTranslateZ(y0 + (y1 - y0) / 2.0);

                    }
                    mat = new PhongMaterial();
                    mat.setSpecularColor(Color.BLACK);
                    mat.setDiffuseColor(Color.GREY);

                    box.setMaterial(mat);

                    group.getChildren().addAll(box);
                }

            }
            else {

                List<Vector3D> obs_points = Space.getObstacles().get(o).getPoints();
                double wall_width = 0.25;

                points = new ArrayList<Point3D>();

                for (int ol = 0; ol < obs_points.size(); ol++) {

                    Point3D p3d = new Point3D((float) obs_points.get(ol).getX(), (float) obs_points.get(ol).getY(), 0);
                    points.add(p3d);

                    System.out.println("" + p3d.x + " " + p3d.y + " " + p3d.z);

                }
                // Closes the obstacle outline with its first vertex, as for the shell.
                points.add(new Point3D((float) obs_points.get(0).getX(), (float) obs_points.get(0).getY(), 0));
                System.out.println("SIZE:" + points.size());

                // Height 3.0 matches the 3.0 height of the wall boxes.
                customShape = new TriangulatedMesh(points, 3.0);
                customShape.setLevel(0);
                // With culling off both faces are drawn, so the shape stays visible from inside
                // and outside.
                customShape.setCullFace(CullFace.NONE);

                mat = new PhongMaterial();
                mat.setSpecularColor(Color.WHITE);
                mat.setDiffuseColor(Color.GREY);
                mat.setSpecularColor(Color.WHITE);
                customShape.setMaterial(mat);

                // Same rotation as the floor, so the footprint lands in the scene's X-Z plane; the
                // Y shift of 1.5 is half the height.
                customShape.getTransforms().addAll(new Rotate(90, Rotate.X_AXIS));

                customShape.setTranslateY(3.0 / 2.0);

                group.getChildren().addAll(customShape);

            }

        }

        // Must run before the device box is added, so the box has its size and position.
        displayDevice();

        group.getChildren().addAll(device);

        // The returned cube starts its spin animation here, but the result is not kept.
        createCube();

        buildScene();

        // The true argument requests a depth buffer, which 3D nodes need to hide each other by
        // distance.
        Scene scene = new Scene(group, 1280, 800, true, SceneAntialiasing.BALANCED);
        scene.setFill(Color.GREY);

        primaryStage.setTitle("Dioptra 3DView Alpha 1");
        primaryStage.setScene(scene);

        primaryStage.show();

        // W/S, A/D and Q/E step the camera by one unit along scene X, Z and Y; Z and C turn the
        // group by 10 degrees about Y. Since translate properties sit outside the camera's
        // transform list, the steps follow scene axes, not the view direction.
        scene.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {

                switch (event.getCode()) {
                    case W:
                        camera.translateXProperty().set(camera.getTranslateX() + 1);
                        break;
                    case S:
                        camera.translateXProperty().set(camera.getTranslateX() - 1);
                        break;
                    case A:
                        camera.translateZProperty().set(camera.getTranslateZ() + 1);
                        break;
                    case D:
                        camera.translateZProperty().set(camera.getTranslateZ() - 1);
                        break;
                    case Q:
                        camera.translateYProperty().set(camera.getTranslateY() + 1);
                        break;
                    case E:
                        camera.translateYProperty().set(camera.getTranslateY() - 1);
                        break;
                    case Z:
                        group.rotateByY(10);
                        break;
                    case C:
                        group.rotateByY(-10);
                        break;
                }
                System.out.println(camera.getTranslateX() + ";" + camera.getTranslateY() + ";" + camera.getTranslateZ());
                System.out.println(group.getRotationAxis().toString() + ";");

            }
        });

        // The true argument fixes the eye at the camera origin, which makes the clip distances
        // below scene units.
        camera = new PerspectiveCamera(true);

        // Applied in order: turn 90 degrees about Y, tilt -45 degrees about X, then back off 20
        // units along the camera's own view axis.
        camera.getTransforms().addAll(new Rotate(90.0, Rotate.Y_AXIS), new Rotate(-45, Rotate.X_AXIS), new Rotate(0, Rotate.Z_AXIS), new Translate(
                0, 0, -20));

        scene.setCamera(camera);

        camera.setNearClip(0.1);
        camera.setFarClip(350);

    }

    /**
     * Builds a 10-unit red cube tilted 25 degrees about X and Y, and starts it spinning before
     * returning it.
     */
    @SuppressWarnings("unused")
    static Box createCube() {
        Box box = new Box();
        box.setWidth(10.0);
        box.setHeight(10.0);
        box.setDepth(10.0);

        box.setTranslateX(0.0);
        box.setTranslateY(0.0);
        box.setTranslateZ(0.0);

        PhongMaterial mat = new PhongMaterial();
        mat.setSpecularColor(Color.BLACK);
        mat.setDiffuseColor(Color.RED);
        box.setMaterial(mat);

        Rotate xRotation;
        Rotate yRotation;

        box.getTransforms().addAll(xRotation = new Rotate(25.0, Rotate.X_AXIS), yRotation = new Rotate(25.0, Rotate.Y_AXIS));

        // One full turn per second for 10 cycles, so the spin lasts ten seconds.
        RotateTransition rt = new RotateTransition(Duration.millis(1000), box);
        rt.setAxis(Rotate.X_AXIS);
        rt.setByAngle(360);
        rt.setCycleCount(10);
        rt.play();

        return box;
    }

    /**
     * Its fields are static, so all instances share one previous X and one first-event flag.
     */
    static class MouseLook implements EventHandler<MouseEvent> {
        static private Rotate r;
        static private int oldX, newX;
        static private boolean primeiroMov = false;

        /**
         * The first event only records the screen X; each later event compares it with the new X
         * and appends a 10 degree Y turn, right for a rise and left for a fall, so the transform
         * list grows with every move.
         */
        public void handle(MouseEvent event) {
            if (primeiroMov) {
                newX = (int) event.getScreenX();

                // CasoX maior, para direita horizontal.
                if (oldX < newX)
                    r = new Rotate(10, camera.getTranslateX(), camera.getTranslateY(), camera.getTranslateZ(), Rotate.Y_AXIS);
                else if (oldX > newX)
                    // Casox menor, para esquerda horizontal.
                    r = new Rotate(-10, camera.getTranslateX(), camera.getTranslateY(), camera.getTranslateZ(), Rotate.Y_AXIS);
                // The rotation pivots on the camera's current translate point, so it turns in
                // place rather than orbiting the origin.
                camera.getTransforms().addAll(r);

                oldX = newX;
            }
            else {
                oldX = (int) event.getScreenX();
                primeiroMov = true;
            }
        }
    }

    /**
     * Adds two rotations bound to angleX and angleY, so drag handlers only need to set the
     * properties.
     */
    private void initMouseControl(SmartGroup group, Scene scene) {
        Rotate xRotate;
        Rotate yRotate;
        group.getTransforms().addAll(xRotate = new Rotate(0, Rotate.X_AXIS), yRotate = new Rotate(0, Rotate.Y_AXIS));
        xRotate.angleProperty().bind(angleX);
        yRotate.angleProperty().bind(angleY);
        scene.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                anchorX = event.getSceneX();
                anchorY = event.getSceneY();
                anchorAngleX = angleX.get();
                anchorAngleY = angleY.get();
            }
        });
        scene.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // One pixel equals one degree: dragging 30 px down from the anchor at angle 0
                // gives angleX 30, and dragging 20 px right gives angleY -20.
                angleX.set(anchorAngleX - (anchorY - event.getSceneY()));
                angleY.set(anchorAngleY + anchorX - event.getSceneX());
            }
        });
    }

    /**
     * Holds its whole orientation as one accumulated transform instead of a growing list.
     */
    static class SmartGroup extends Group {

        Rotate r;
        /**
         * Starts as a zero-angle Rotate, which acts as the identity for the first concatenation.
         */
        Transform t = new Rotate();

        void rotateByX(int ang) {
            r = new Rotate(ang, Rotate.X_AXIS);
            // Each step composes onto the previous total, so three Z presses leave a 30 degree
            // turn about the group's local origin.
            t = t.createConcatenation(r);
            // Clearing first keeps exactly one transform in the list; without it each step would
            // be applied on top of the total again.
            this.getTransforms().clear();
            this.getTransforms().addAll(t);
        }

        void rotateByY(int ang) {
            r = new Rotate(ang, Rotate.Y_AXIS);
            t = t.createConcatenation(r);
            this.getTransforms().clear();
            this.getTransforms().addAll(t);
        }

    }

}

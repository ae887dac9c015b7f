package org.pridenex.shapes.primitives;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;

public class TetrahedronMesh extends MeshView {

    private static final double DEFAULT_HEIGHT = 100;

    public TetrahedronMesh() {
        this(DEFAULT_HEIGHT);
    }

    public TetrahedronMesh(double height) {
        setHeight(height);
    }

    private TriangleMesh createTetrahedron(double h) {
        TriangleMesh mesh = new TriangleMesh();

        float a = (float) h/4;
        float b = (float) (h / Math.sqrt(3));

        float f = (float) (- h / (2.0 * Math.sqrt(3.0)));

        float ax = 0.0f;
        float ay = 0.0f;
        float az = -a;

        float bx = 0.0f;
        float by = b;
        float bz = a;

        float cx = (float) (-h / 2.0f);
        float cy = f;
        float cz = a;

        float px = (float) (h / 2.0f);
        float py = f;
        float pz = a;

        mesh.getPoints().addAll(
                ax, ay, az, bx, by, bz, cx, cy, cz, px, py, pz);
        mesh.getTexCoords().addAll(0, 0);
        mesh.getFaces().addAll(
                1, 0, 0, 0, 2, 0,
                2, 0, 0, 0, 3, 0,
                3, 0, 0, 0, 1, 0,
                1, 0, 2, 0, 3, 0
        );

        return mesh;
    }

    private final DoubleProperty height = new SimpleDoubleProperty() {
        @Override
        protected void invalidated() {
            setMesh(createTetrahedron((float) getHeight()));
        }
    };

    /**
     * Returns the height.
     *
     * @return height value
     */
    public final double getHeight() {
        return height.get();
    }

    /**
     * Sets the height property. A value change produces invalidated(), which rebuilds the mesh.
     *
     * @param h the new height
     */
    public final void setHeight(double h) {
        height.set(h);
    }

    public DoubleProperty heightProperty() {
        return height;
    }
}

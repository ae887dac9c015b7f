package pt.um.algoritmi.simulator;

import javafx.scene.Group;

/**
 * The world group of the 3D view, added to View3D's root.
 */
public class Xform extends Group {
}

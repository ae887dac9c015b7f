/*
 * Loads the example through the same Configs steps as the application, starts View3D on its own
 * thread, and waits for its stage to show. It then counts, on the JavaFX thread, the 3 m high
 * boxes among the scene root's children and compares them with the segments of the building shell
 * and the first obstacle.
 */
package pt.um.algoritmi.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.shape.Box;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.um.algoritmi.simulator.environment.Space;

class View3DTest {

    @TempDir
    Path dir;

    @Test
    void showsAWallBoxForEachWallSegmentOfTheLoadedPlan() throws Exception {
        Files.copy(Path.of("example/config.json"), dir.resolve("config.json"));
        Files.copy(Path.of("example/floor.osm"), dir.resolve("floor.osm"));
        Configs.workingPath = dir + "/";
        Configs.loadConfigFile(Configs.workingPath + "config.json");
        Configs.loadSettings();
        Configs.loadSpace();
        Configs.loadActors();

        // as the settings panel's '3D View (Beta)' does
        new Thread(() -> Application.launch(View3D.class)).start();
        long end = System.currentTimeMillis() + 60000;
        // primaryStage is a static field of View3D; it is polled every 50 ms for up to 60 s.
        while (View3D.primaryStage == null || !View3D.primaryStage.isShowing()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }

        CompletableFuture<Long> walls = new CompletableFuture<>();
        // The scene graph is read on the JavaFX application thread and the count comes back
        // through the future; only direct children of the root that are boxes 3.0 high count as
        // walls.
        Platform.runLater(() -> walls.complete(View3D.primaryStage.getScene().getRoot().getChildrenUnmodifiable().stream()
                .filter(n -> n instanceof Box && ((Box) n).getHeight() == 3.0).count()));
        // 4 segments of the building shell and the one wall segment
        int segments = Space.getBuildingShell().size() - 1 + Space.getObstacles().get(0).getPoints().size() - 1;
        assertEquals(5, segments);
        assertEquals(segments, walls.get(30, TimeUnit.SECONDS));
    }
}

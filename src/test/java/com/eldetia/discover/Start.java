/*
 * Drives one full start of the app through AppRun and leaves its Home screen as printed texts and
 * an image, stopping the run at the end.
 */
package com.eldetia.discover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the replacement backend, launches the app as Android does and runs it until
 * the Home tab shows, then prints the texts on the screen and writes target/home.png. Not one of the tests: surefire
 * runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        run.launch();
        // runUntilShown gives null when MainActivity never comes to front; the screen texts then
        // go into the failure, so the screen the app stopped on can be seen.
        if (run.runUntilShown(MainActivity.class) == null) throw new AssertionError("The app did not reach its main screen: " + run.screenTexts());
        // Runs on for 2000 ms after MainActivity first shows, so what the Home tab adds later is
        // on screen before its texts are read.
        run.runFor(2000);
        System.out.println("=== On the screen ===");
        for (String text : run.screenTexts()) System.out.println(text);
        File shot = new File("target/home.png");
        run.screenshot(shot);
        System.out.println("=== Screenshot: " + shot.getAbsolutePath());
        run.stop();
    }
}

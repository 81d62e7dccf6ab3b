/*
 * Starts GameApp in a desktop LWJGL3 window titled GameApp.TITLE at 360x640, which is the 720x1280
 * design size at half scale.
 */
package game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(GameApp.TITLE);
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new GameApp(), config);
    }
}

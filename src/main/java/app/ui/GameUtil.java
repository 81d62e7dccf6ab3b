/*
 * Static helpers over the libGDX globals: one detects a WebGL (browser) backend, one logs under
 * the tag GameUtil, and one reads the last frame's delta time.
 */
package app.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class GameUtil {

    public interface Callback<T> {
        void call(T value);
    }

    public static boolean isH5() {
        return Gdx.app.getType() == Application.ApplicationType.WebGL;
    }

    public static void log(String message) {
        Gdx.app.log("GameUtil", message);
    }

    public static float getDeltaTime() {
        return Gdx.graphics.getDeltaTime();
    }
}

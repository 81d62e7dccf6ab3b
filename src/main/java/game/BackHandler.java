package game;

import com.badlogic.gdx.Gdx;

public class BackHandler {

    /**
     * Called by GameStage on Escape or the Android back key: leaves the game.
     */
    public static void onBack() {
        // The exit takes effect after the current frame, so code after this call still runs.
        Gdx.app.exit();
    }
}

/*
 * Runs the game's lifecycle. Create builds a GameStage for a 720x1280 design, reads the shipped
 * gamedata.json into GameData, and passes it to a new AssetLoader with showFirstScreen as the
 * callback. Each frame clears the screen to black, advances asset loading, then acts and draws the
 * stage. Resize is passed on to the stage.
 */
package game;

import GameGDX.AssetLoading.GameData;
import app.ui.AssetLoader;
import app.ui.GameStage;
import app.ui.UiFactory;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * The game: builds the stage, loads the shipped asset data and shows the first screen.
 */
public class GameApp extends ApplicationAdapter {
    public static final String TITLE = "Welcome";

    public GameStage gameStage;

    @Override
    public void create() {
        // The stage is built first because showFirstScreen places actors on GameStage's static
        // layers.
        gameStage = new GameStage(720, 1280);
        GameData gameData = new Json().fromJson(GameData.class, Gdx.files.internal("gamedata.json"));
        new AssetLoader(gameData, this::showFirstScreen);
    }

    private void showFirstScreen() {
        // The background is sized from GameStage.intWidth and intHeight rather than the 720x1280
        // design size. This lets it cover the wider world a window that is not 9:16 produces, for
        // example 900 wide in a 450x640 window.
        UiFactory.createColorImage(new Color(0.1f, 0.2f, 0.35f, 1f), 0, 0, Align.bottomLeft,
                GameStage.intWidth, GameStage.intHeight, GameStage.backLayer);
        UiFactory.createDefaultLabel(TITLE, Align.center, Color.WHITE, 4f, GameStage.intWidth / 2f,
                GameStage.intHeight * 0.75f, Align.center, 600, 200, GameStage.uiLayer);
        UiFactory.createImage(AssetLoader.getRegion("blank"), GameStage.intWidth / 2f,
                GameStage.intHeight / 2f, Align.center, GameStage.mainLayer);
    }

    @Override
    public void render() {
        ScreenUtils.clear(0, 0, 0, 1);
        AssetLoader.update();
        gameStage.act();
        gameStage.drawStage();
    }

    @Override
    public void resize(int width, int height) {
        gameStage.resize(width, height);
    }
}

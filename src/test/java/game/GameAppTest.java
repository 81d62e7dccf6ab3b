/*
 * Runs the real GameApp for one frame and checks the first screen it built. It expects the title
 * label on uiLayer with the loaded font, the blank image on mainLayer, and a background sized to
 * the extended world. It then presses Escape and expects the application to end without a second
 * frame.
 */
package game;

import static org.junit.Assert.*;

import app.ui.AssetLoader;
import app.ui.GameStage;
import app.ui.InApp;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class GameAppTest {

    @Test
    public void createBuildsTheFirstScreenAndEscapeEndsTheGame() {
        // The frame count shows that the application ended after exactly one render.
        int[] frames = {0};
        new Lwjgl3Application(new GameApp() {
            @Override
            public void render() {
                // super.render runs first, so the checks see the frame after asset loading has
                // advanced and the stage has acted.
                super.render();
                // Escape on the first frame must end the application before a second one.
                if (++frames[0] > 1) throw new AssertionError("Escape did not end the application");
                Label title = (Label) GameStage.uiLayer.getChild(0);
                assertEquals(TITLE, title.getText().toString());
                assertSame(AssetLoader.getFont("font"), title.getStyle().font);
                // The index is 2 because mainLayer already holds two children when the stage is
                // built.
                Image image = (Image) GameStage.mainLayer.getChild(2);
                assertSame(AssetLoader.getRegion("blank").getTexture(),
                        ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture());
                Image background = (Image) GameStage.backLayer.getChild(0);
                assertEquals(GameStage.intWidth, background.getWidth(), 0f);
                assertEquals(GameStage.intHeight, background.getHeight(), 0f);
                // Escape is fed straight to the stage rather than through real input. The frame
                // count check then shows whether it ended the application.
                gameStage.stage.keyDown(Input.Keys.ESCAPE);
            }
        }, InApp.config());
        assertEquals(1, frames[0]);
    }
}

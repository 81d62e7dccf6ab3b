/*
 * These tests run GameStage in the 450x640 test window. They check that the six layers are stage
 * actors in draw order, that the stage takes input and catches the back key, and that the world
 * extends to the window's aspect. They also check that moving an actor between groups keeps its
 * stage position.
 */
package app.ui;

import static app.ui.GameStage.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

public class GameStageTest {

    @Test
    public void layersInputAndScale() {
        InApp.run(() -> {
            GameStage gameStage = new GameStage(720, 1280);
            assertArrayEquals(new Actor[] {backLayer, mainLayer, uiLayer, popupLayer, topLayer, overlayLayer},
                    gameStage.stage.getActors().toArray(Actor.class));
            // mainLayer already holds two children after construction, so GameAppTest expects the
            // first-screen image at index 2.
            assertEquals(2, mainLayer.getChildren().size);
            assertSame(gameStage.stage, Gdx.input.getInputProcessor());
            assertTrue(Gdx.input.isCatchKey(Input.Keys.BACK));
            // The test window is 450x640, so the 720x1280 design extends to a 900x1280 world.
            assertEquals(900, intWidth);
            assertEquals(1280, intHeight);
            // The scale is the extended width over the design width: 900 / 720 = 1.25.
            assertEquals(1.25f, scale, 0f);
            // A 360x640 window is exactly 9:16, so the world width returns to the 720 design width
            // and the camera centres at half of it, 360.
            gameStage.resize(360, 640);
            assertEquals(720, gameStage.stage.getViewport().getWorldWidth(), 0f);
            assertEquals(360, gameStage.stage.getCamera().position.x, 0f);
        });
    }

    @Test
    public void moveActorToGroupKeepsStagePosition() {
        InApp.run(() -> {
            new GameStage(720, 1280);
            Group from = new Group();
            from.setPosition(100, 200);
            mainLayer.addActor(from);
            Group to = new Group();
            to.setPosition(30, 40);
            uiLayer.addActor(to);
            Actor actor = new Actor();
            actor.setPosition(5, 6);
            from.addActor(actor);
            GameStage.moveActorToGroup(actor, to);
            assertSame(to, actor.getParent());
            // The stage position 105,206 is the old parent's 100,200 plus the local 5,6. Against
            // the new parent at 30,40, the local position must therefore become 75,166.
            assertEquals(new Vector2(105, 206), actor.localToStageCoordinates(new Vector2()));
        });
    }
}

/*
 * Builds a scene2d Stage on an ExtendViewport with six layer groups, sends input to it and maps
 * the Escape and Back keys to BackHandler. The constructor stores the design size, builds the
 * stage, then derives the world size and scale. The results live in static fields, so they always
 * reflect the latest instance.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import game.BackHandler;

public class GameStage {
    public Stage stage;
    public static GameStage instance;
    /**
     * view* hold the design size, and scale* hold the ratio of world size to design size.
     */
    public static float viewWidth, viewHeight, scaleX, scaleY, scale;
    public static int intWidth;
    public static int intHeight;
    public static Group backLayer, mainLayer, uiLayer, popupLayer, topLayer, overlayLayer;

    public GameStage(float designWidth, float designHeight) {
        instance = this;
        viewWidth = designWidth;
        viewHeight = designHeight;
        buildStage();
        computeScale();
    }

    private void buildStage() {
        backLayer = new Group();
        mainLayer = new Group();
        // mainLayer starts with two empty child groups at child indices 0 and 1.
        mainLayer.addActor(new Group());
        mainLayer.addActor(new Group());
        uiLayer = new Group();
        popupLayer = new Group();
        topLayer = new Group();
        overlayLayer = new Group();

        stage = new Stage(new ExtendViewport(viewWidth, viewHeight));
        // The order of adding sets the draw order: later layers draw on top and receive touches
        // first.
        stage.addActor(backLayer);
        stage.addActor(mainLayer);
        stage.addActor(uiLayer);
        stage.addActor(popupLayer);
        stage.addActor(topLayer);
        stage.addActor(overlayLayer);
        Gdx.input.setInputProcessor(stage);
        // Stops the Android Back key from leaving the app so the listener below can handle it.
        Gdx.input.setCatchBackKey(true);

        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // escape or Android back key
                if (keycode == Input.Keys.ESCAPE||keycode==Input.Keys.BACK) {
                    BackHandler.onBack();
                }
                // The key is passed on to the default handling and is not consumed here.
                return super.keyDown(event, keycode);
            }
        });
    }

    private void computeScale() {
        // Reads the world size the Stage gave the viewport at creation, truncated to int. resize
        // does not recompute these values. For example, design 720x1280 with world 720x1440 gives
        // scaleX 1, scaleY 1.125 and scale 1.125.
        intWidth = (int) stage.getViewport().getWorldWidth();
        intHeight = (int) stage.getViewport().getWorldHeight();
        scaleX = intWidth / viewWidth;
        scaleY = intHeight / viewHeight;
        scale = Math.max(scaleX, scaleY);
    }

    public static void moveActorToGroup(Actor actor, Group toGroup) {
        // Keeps the on-screen position by converting from the old parent's space to stage space,
        // then into the new group. The actor must already have a parent.
        Vector2 stageCoords = new Vector2(actor.getX(), actor.getY());
        actor.getParent().localToStageCoordinates(stageCoords);
        Vector2 newCoords = toGroup.stageToLocalCoordinates(stageCoords);
        actor.setPosition(newCoords.x, newCoords.y);
        toGroup.addActor(actor);
    }

    public void act() {stage.act(GameUtil.getDeltaTime());}

    public void drawStage() {
        stage.draw();
    }

    public void resize(int x, int y) {
        // true centres the camera, putting world origin at the bottom-left.
        stage.getViewport().update(x, y, true);
    }


}

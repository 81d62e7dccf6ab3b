/*
 * These tests check the UiFactory helpers against the running stage and the bundled font. They
 * cover labels that shrink their font to fit a box, label style and alignment variants, and image
 * placement, alignment and hover tint. They also cover solid-colour textures read back pixel by
 * pixel from OpenGL, sub-groups, click handling, and lookup of a GUI group.
 */
package app.ui;

import static app.ui.UiFactory.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class UiFactoryTest {

    /** The stage (its 900x1280 world in the test window) and the default font, as the game has them. */
    private static void setUp() {
        // This must run inside the application, because GameStage sets the static layers, world
        // size and scale that the placement asserts below depend on.
        new GameStage(720, 1280);
        // Loads pack First, so the tests can fetch the bundled font as "font" and compare it with
        // label styles.
        new AssetLoader(InApp.gameData(), null);
    }

    @Test
    public void labelsShrinkToFitTheirBox() {
        InApp.run(() -> {
            setUp();
            String text = "a line of text that is long enough to wrap";
            Label label = createDefaultLabel(text, Align.left, Color.RED, 2f, 10, 20, Align.bottomLeft, 200, 50, null);
            assertEquals(200, label.getWidth(), 0f);
            Label reference = createStyledLabel(AssetLoader.getFont("font"), text, Color.RED, 2f);
            reference.setWrap(true);
            reference.setSize(200, 50);
            reference.validate();
            GlyphLayout layout = reference.getGlyphLayout();
            // Font area grows with the square of the scale. The scale therefore shrinks by the
            // square root of the box area, 200 × 50 = 10000, over the area of the wrapped text at
            // scale 2, which shrinks width and height together until the text fills the box.
            float expected = 2f * (float) Math.sqrt(200 * 50 / (layout.width * layout.height));
            assertTrue(expected < 2f);
            assertEquals(expected, label.getFontScaleX(), 1e-4f);

            Label shortText = createDefaultLabel("Hi", Align.center, Color.RED, 1.5f, 0, 0, Align.bottomLeft, 600, 200, null);
            // "Hi" already fits 600x200, so the scale stays at the requested 1.5 and is not
            // enlarged.
            assertEquals(1.5f, shortText.getFontScaleX(), 0f);

            Label line = createStyledLabel(AssetLoader.getFont("font"), "Hello world", Color.WHITE, 1f);
            line.setSize(line.getPrefWidth() / 2, 50);
            // The box is half the one-line preferred width, so the scale halves from 1 to 0.5.
            fitLabel(line, "Hello world", 1f, false);
            assertEquals(0.5f, line.getFontScaleX(), 1e-4f);
        });
    }

    @Test
    public void labelsTakeStyleAndPreferredSize() {
        InApp.run(() -> {
            setUp();
            BitmapFont font = AssetLoader.getFont("font");
            Label styled = createStyledLabel(font, "Score", Color.RED, 2f);
            assertSame(font, styled.getStyle().font);
            assertEquals(Color.RED, styled.getColor());
            assertEquals(Touchable.disabled, styled.getTouchable());

            // The auto label takes its preferred width, and its centre lands on the given x of 50.
            Label auto = createAutoLabel(font, "Score", Color.RED, 1f, 50, 60, Align.center, GameStage.uiLayer);
            assertEquals(auto.getPrefWidth(), auto.getWidth(), 0f);
            assertEquals(50, auto.getX(Align.center), 1e-4f);
            assertSame(GameStage.uiLayer, auto.getParent());
            Label aligned = createAlignedLabel("Score", Align.right, Color.RED, 1f, 0, 0, Align.bottomLeft, null);
            assertEquals(Align.right, aligned.getLabelAlign());
            assertSame(font, aligned.getStyle().font);
            assertSame(font, createSimpleLabel("Score", Color.BLUE, 1f, 0, 0, Align.bottomLeft, null).getStyle().font);

            styled.getStyle().fontColor = Color.GREEN;
            BitmapFont other = new BitmapFont();
            // setFont replaces the style's font and resets fontColor to white, dropping the green
            // set on the old style. The actor colour red from createStyledLabel stays.
            setFont(styled, other);
            assertSame(other, styled.getStyle().font);
            assertEquals(Color.WHITE, styled.getStyle().fontColor);
            assertEquals(Color.RED, styled.getColor());
        });
    }

    @Test
    public void imagesTakeSizeAndAlign() {
        InApp.run(() -> {
            setUp();
            TextureRegion region = new TextureRegion(createWhiteTexture(40, 20));
            Group group = new Group();
            group.setSize(300, 200);
            Image image = createImage(region, 100, 50, Align.center, group);
            // Centred at 100,50 with the region's own 40x20 size: x = 100 − 40/2 = 80 and y = 50 −
            // 20/2 = 40.
            assertEquals(80, image.getX(), 0f);
            assertEquals(40, image.getY(), 0f);
            assertEquals(20, image.getHeight(), 0f);
            // createImage adds a ClickListener used for the hover tint, while createImageAt adds
            // no listener.
            assertTrue(image.getListeners().first() instanceof ClickListener);

            Image at = createImageAt(region, 0, 0, Align.bottomLeft, null);
            assertEquals(40, at.getWidth(), 0f);
            assertEquals(0, at.getListeners().size);
            Image sized = createImageSized(region, 10, 10, Align.topRight, 60, 30, group);
            // Aligning topRight at x 10 with width 60 puts the left edge at 10 − 60 = −50.
            assertEquals(-50, sized.getX(), 0f);
            Image centered = createCenteredImage(region, group);
            // Centring in the group's width of 300 puts the centre at x 150.
            assertEquals(150, centered.getX(Align.center), 0f);

            centerImage(image);
            // centerImage centres on the 900-wide world at x 450. It puts the origin at the
            // image's centre (40 / 2 = 20) and scales the image by the stage scale of 1.25.
            assertEquals(450, image.getX(Align.center), 0f);
            assertEquals(20, image.getOriginX(), 0f);
            assertEquals(1.25f, image.getScaleX(), 0f);
        });
    }

    @Test
    public void hoverTintFollowsTheFirstPointerOnly() {
        InApp.run(() -> {
            setUp();
            Image image = createImage(new TextureRegion(createWhiteTexture(4, 4)), 0, 0, Align.bottomLeft, null);
            ClickListener hover = (ClickListener) image.getListeners().first();
            // Pointer 1 changes nothing. Only pointer 0 tints the image light grey on enter and
            // restores white on exit.
            hover.enter(null, 0, 0, 1, null);
            assertEquals(Color.WHITE, image.getColor());
            hover.enter(null, 0, 0, 0, null);
            assertEquals(Color.LIGHT_GRAY, image.getColor());
            hover.exit(null, 0, 0, 1, null);
            assertEquals(Color.LIGHT_GRAY, image.getColor());
            hover.exit(null, 0, 0, 0, null);
            assertEquals(Color.WHITE, image.getColor());
        });
    }

    @Test
    public void colorImagesAndSolidTextures() {
        InApp.run(() -> {
            setUp();
            Group group = new Group();
            Image image = createColorImage(Color.ORANGE, 10, 20, Align.bottomLeft, 8, 4, group);
            assertEquals(Color.ORANGE, image.getColor());
            assertEquals(8, image.getWidth(), 0f);
            assertSame(group, image.getParent());
            // The colour image's texture is plain white, and the orange comes from the actor
            // colour that tints it.
            assertPixels(((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture(), Color.WHITE);
            assertPixels(createSolidTexture(Color.ORANGE, 3, 2), Color.ORANGE);
            // A null group leaves the image without a parent.
            assertNull(createColorImage(Color.ORANGE, 0, 0, Align.bottomLeft, 1, 1, null).getParent());
        });
    }

    private static void assertPixels(Texture texture, Color color) {
        // The buffer holds 4 RGBA bytes per pixel. A big-endian getInt reads them high to low in
        // the same order that rgba8888 packs a colour.
        ByteBuffer pixels = BufferUtils.newByteBuffer(texture.getWidth() * texture.getHeight() * 4).order(ByteOrder.BIG_ENDIAN);
        texture.bind();
        // Reads mip level 0 of the bound texture back from OpenGL through LWJGL, so the check sees
        // what the GPU holds.
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        for (int i = 0; i < pixels.capacity(); i += 4) {
            assertEquals(Color.rgba8888(color), pixels.getInt(i));
        }
    }

    @Test
    public void groupsBoundsClicksAndGuiData() {
        InApp.run(() -> {
            setUp();
            Group group = new Group();
            group.setSize(300, 200);
            Group sub = addSubGroup(group);
            assertSame(group, sub.getParent());
            // The sub-group takes its parent's size, here a width of 300.
            assertEquals(300, sub.getWidth(), 0f);

            Actor button = new Actor();
            setBounds(button, 100, 100, Align.center, 40, 20);
            // Center alignment places the left edge at 100 − 40/2 = 80.
            assertEquals(80, button.getX(), 0f);
            GameStage.uiLayer.addActor(button);
            int[] clicks = {0};
            onClick(button, () -> clicks[0]++);
            Stage stage = GameStage.instance.stage;
            // The stage point 100,100 is the button's centre, converted to screen coordinates so
            // that touchDown and touchUp go through the stage's hit test. A down then up on
            // pointer 0 counts as exactly one click.
            Vector2 screen = stage.stageToScreenCoordinates(new Vector2(100, 100));
            stage.touchDown((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
            stage.touchUp((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
            assertEquals(1, clicks[0]);

            // Needs a group named main in the shipped GUI data.
            assertNotNull(getGUIGroup("main"));
        });
    }
}

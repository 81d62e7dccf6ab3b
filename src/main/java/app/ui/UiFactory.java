/*
 * Static helpers that build scene2d Images and Labels, size and place them through setBounds, and
 * add them to a group when one is given. They can also attach a hover tint or a click action and
 * shrink label text to fit. Default-font labels fetch their font from AssetLoader by name, so that
 * font must already be loaded. Solid-colour images get a texture built from a Pixmap on each call.
 * baseScale multiplies every font scale set here.
 */
package app.ui;

import GameGDX.GUIData.GUIData;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UiFactory {
    private static float baseScale = 1f;
    public static String defaultFontName = "font";

    protected static GUIData guiData = GUIData.GetGUIData();

  /**
   * Font scale is set before validate so the glyph layout is measured at the requested scale.
   */
  public static void fitLabel(Label label, String text, float scale, boolean wrap) {
        label.setFontScale(baseScale * scale);
      label.setText(text);
        label.setWrap(wrap);
      label.validate();  // layout first, else width is 0
        // Only logs; the calculation still continues.
        if(label.getWidth()==0)GameUtil.log("can't fix cause width=0");
        // Unwrapped text is shrunk by box width over text width: width 200 with preferred width
        // 400 gives 0.5.
        float fontScale = label.getWidth()/ label.getPrefWidth();
      if(wrap){
          float area=  label.getGlyphLayout().width*label.getGlyphLayout().height;
          // Shrinking the font by f shrinks the text area by f squared, hence the square root. A
          // 200x100 box (20000) with 400x200 text (80000) gives sqrt(0.25) = 0.5.
          fontScale =  (float) Math.sqrt(label.getWidth()*label.getHeight()/area);
      }
      // Text is only ever shrunk, never scaled above the requested size.
      if(fontScale>1)fontScale=1;
        label.setFontScale(baseScale * scale*fontScale);

    }


    public static void addHoverTint(Actor image)
        {
            image.addListener(new ClickListener() {
                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    // Only the mouse (pointer -1) and the first pointer change the tint, so extra
                    // touches do not flicker the color.
                    if (pointer > 0) return;
                    image.setColor(Color.LIGHT_GRAY);
                    super.enter(event, x, y, pointer, fromActor);
                }
                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    if (pointer > 0) return;
                    image.setColor(Color.WHITE);
                    super.exit(event, x, y, pointer, toActor);
                }
            });
        }

        public static void centerImage(Image image) {
        // align 1 = center
        image.setPosition(GameStage.intWidth / 2, GameStage.intHeight / 2, 1);
        // Centred origin makes the scale below grow the image around its middle.
        image.setOrigin(1);
        image.setScale(GameStage.scale);
    }

    public static IGroup getGUIGroup(String menuName) {
        return guiData.GetIObject(menuName);
    }

    public static Image createClickableImage(TextureRegion region, float x, float y, int align, float width, float height, Group group) {
        // Only adds the hover tint; onClick attaches a click action.
        Image image=  createImageSized(region,  x,  y,  align,  width,  height, group);

        addHoverTint(image);
        return image;
    }

    public static Image createImage(TextureRegion region, float x, float y, int align, Group group) {
        // Uses the region's pixel size and, unlike createImageAt, adds the hover tint.
        return createClickableImage(region, x, y, align, region.getRegionWidth(), region.getRegionHeight(), group);
    }

    public static void onClick(Actor actor, Runnable input) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs on every completed click.
                input.run();
            }
        });
    }

    public static Group addSubGroup(Group group) {
        Group sub = new Group();
        // Copies the parent's size at call time; later parent resizes are not followed.
        sub.setSize(group.getWidth(), group.getHeight());
        group.addActor(sub);
        return sub;
    }

    public static Image createColorImage(Color color, float x, float y, int align, int width, int height, Group group) {
        // Creates a new texture on every call that is not disposed here. Because the texture is
        // white, setColor alone decides the colour.
        Image image = new Image(createWhiteTexture(width, height));
        image.setColor(color);
        setBounds(image, x, y, align, width, height);
        if (group != null)
            group.addActor(image);
        return image;
    }

    public static Image createImageSized(TextureRegion region, float x, float y, int align, float width, float height, Group group) {
        Image image = new Image(region);
        setBounds(image, x, y, align, width, height);
        if (group != null)
            group.addActor(image);
        return image;
    }

    public static Image createImageAt(TextureRegion texture, float x, float y, int align, Group group) {
        return createImageSized(texture, x, y, align, texture.getRegionWidth(), texture.getRegionHeight(), group);
    }

    public static Image createCenteredImage(TextureRegion texture, Group group) {
        // Align 1 puts the image's centre at the group's centre.
        return createImageSized(texture, group.getWidth() / 2, group.getHeight() / 2, 1, texture.getRegionWidth(), texture.getRegionHeight(), group);
    }

    public static Label createLabel(BitmapFont font, String text, int align,
                                    Color color, float scale, float x, float y, int justify,
                                    float width, float height, Group group) {
        Label label = createStyledLabel(font, text, color, scale);
        // Bounds are set before fitLabel so it measures the given box. fitLabel is always called
        // with wrap on.
        setBounds(label, x, y, justify, width, height);
        label.setAlignment(align);
        fitLabel(label,text,scale,true);
        if (group != null)
            group.addActor(label);
        return label;
    }

    public static Label createStyledLabel(BitmapFont font, String text, Color color, float scale) {
        // A white style colour lets the label's own colour alone tint the text.
        Label.LabelStyle labelStyle= new Label.LabelStyle(font, Color.WHITE);
        Label label = new Label(text, labelStyle);
        label.setColor(color);
        label.setText(text);
        label.setFontScale(scale * baseScale);
        label.setTouchable(Touchable.disabled);
        return label;
    }

    public static Label createAutoLabel(BitmapFont font, String text, Color color, float scale, float x, float y, int justify, Group group) {
        Label label = createStyledLabel(font, text, color, scale);
        // Sized to the text's preferred size at the given scale, with no fitting.
        setBounds(label, x, y, justify, label.getPrefWidth(), label.getPrefHeight());
        label.setAlignment(justify);
        if (group != null)
            group.addActor(label);
        return label;
    }

    public static Label createDefaultLabel(String text, int align,
                                           Color color, float scale, float x, float y, int justify,
                                           float width, float height, Group group) {
        BitmapFont bitmapFont = AssetLoader.getFont(defaultFontName);
        return createLabel(bitmapFont, text, align, color, scale, x, y, justify, width, height, group);
    }

    public static Label createAlignedLabel(String text, int align,
                                           Color color, float scale, float x, float y, int justify, Group group) {
        BitmapFont bitmapFont = AssetLoader.getFont(defaultFontName);
        Label label = createAutoLabel(bitmapFont, text, color, scale, x, y, justify, group);
        // Replaces the justify alignment that createAutoLabel set.
        label.setAlignment(align);
        return label;
    }

    public static Label createSimpleLabel(String text, Color color,
                                          float scale, float x, float y, int justify, Group group) {
        BitmapFont bitmapFont = AssetLoader.getFont(defaultFontName);
        return createAutoLabel(bitmapFont, text, color, scale, x, y, justify, group);
    }

    public static Texture createWhiteTexture(int width, int height)  {
        return createSolidTexture(Color.WHITE, width, height);
    }

    public static Texture createSolidTexture(Color color, int width, int height) {
        Pixmap pix = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pix.setColor(color);
        pix.fillRectangle(0, 0, width, height);
        Texture texture = new Texture(pix);
        // The texture has already been built from the pixels, so the Pixmap can be freed here.
        pix.dispose();
        return texture;
    }

    public static void setBounds(Actor actor, float x, float y, int align, float width, float height) {
        // Size comes before position because an aligned position uses the size: centre alignment
        // at x 100 with width 40 puts the left edge at 80.
        actor.setSize(width, height);
        actor.setPosition(x, y, align);
    }

    public static void setFont(Label label, BitmapFont font) {
        // Replaces the whole style with a white colour, so the label's own colour still tints the
        // text.
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        label.setStyle(labelStyle);
    }
}

/*
 * These tests run AssetLoader inside a real application. The constructor loads pack First, the
 * bundled font, with linear filtering, and load runs the named packs and then its callback. Nodes
 * resolve by name. An atlas indexed in pack Atlas serves the regions of the pack named after it.
 * Nodes of kind None are not registered, and unknown pack names do not stop the callback.
 */
package app.ui;

import static GameGDX.AssetLoading.AssetNode.Kind.*;
import static app.ui.InApp.node;
import static org.junit.Assert.*;

import GameGDX.AssetLoading.AssetNode;
import GameGDX.AssetLoading.GameData;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AssetLoaderTest {

    @Test
    public void constructorLoadsPackFirst() {
        InApp.run(() -> {
            new AssetLoader(InApp.gameData(), null);
            BitmapFont font = AssetLoader.getFont("font");
            assertNotNull(font);
            assertEquals(TextureFilter.Linear, font.getRegion().getTexture().getMinFilter());
            assertEquals(TextureFilter.Linear, font.getRegion().getTexture().getMagFilter());
        });
    }

    @Test
    public void packsLoadTheirKindsOnceAndResolveByName() {
        InApp.run(() -> {
            GameData data = InApp.gameData(node("fx_Atlas", "testdata/dot.atlas", "", TextureAtlas));
            // Pack fx_Atlas has the same name as the indexed atlas. Its node dot therefore
            // resolves to that atlas's 2-pixel region, even though its own url names a file that
            // is not used for the region.
            data.packs.put("fx_Atlas", new ArrayList<>(List.of(node("dot", "testdata/none.png", "fx_Atlas", Texture))));
            List<AssetNode> second = new ArrayList<>(List.of(
                    node("red", "images/blank.png", "", Texture),
                    node("beep", "testdata/beep.wav", "", Sound),
                    node("song", "testdata/silence.wav", "", Music),
                    node("ghost", "testdata/dot.png", "", None)));
            data.packs.put("Second", second);
            AssetLoader loader = new AssetLoader(data, null);
            boolean[] ran = {false};
            loader.load(() -> {
                ran[0] = true;
                assertNotNull(AssetLoader.getSound("beep"));
                assertNotNull(AssetLoader.get("song", Music.class));
            }, "Second", "fx_Atlas");
            assertTrue(ran[0]);

            TextureRegion whole = AssetLoader.getRegion("red");
            assertEquals(128, whole.getRegionWidth());
            assertEquals(TextureFilter.Linear, whole.getTexture().getMinFilter());
            assertEquals(TextureFilter.Linear, whole.getTexture().getMagFilter());
            // "dot" belongs to the pack named after the indexed atlas, so it is that atlas's region.
            assertEquals(2, AssetLoader.getRegion("dot").getRegionWidth());
            assertEquals("testdata/none.png", AssetLoader.getNode("dot").url);
            assertNull(AssetLoader.getNode("ghost"));

            // The node late is added after Second has already loaded. A second load of Second does
            // not register it, and the unknown pack NoSuchPack still lets the callback run.
            second.add(node("late", "testdata/dot.png", "", Texture));
            ran[0] = false;
            loader.load(() -> ran[0] = true, "Second", "NoSuchPack");
            assertTrue(ran[0]);
            assertNull(AssetLoader.getNode("late"));
            assertThrows(NullPointerException.class, () -> AssetLoader.get("late", Texture.class));
        });
    }

    @Test
    public void particleUsesItsPackAtlasWhenIndexed() {
        // With fx_Atlas indexed, the spark sprite comes from the 2-pixel atlas region. With no
        // atlas indexed, the sprite is 4 pixels wide.
        assertEquals(2, particleRegionWidth(node("fx_Atlas", "testdata/dot.atlas", "", TextureAtlas)));
        assertEquals(4, particleRegionWidth());
    }

    private static int particleRegionWidth(AssetNode... atlases) {
        // The array cell carries the width out of the lambda, which runs inside the application's
        // create before InApp.run returns.
        int[] width = new int[1];
        InApp.run(() -> {
            GameData data = InApp.gameData(atlases);
            data.packs.put("fx", new ArrayList<>(List.of(node("spark", "testdata/spark.p", "fx", Particle))));
            new AssetLoader(data, null).load(null, "fx");
            ParticleEffect effect = AssetLoader.get("spark", ParticleEffect.class);
            width[0] = effect.getEmitters().first().getSprites().first().getRegionWidth();
        });
        return width[0];
    }
}

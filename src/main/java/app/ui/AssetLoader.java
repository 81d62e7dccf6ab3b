/*
 * Loads game assets through a libGDX AssetManager and looks them up by node name. The constructor
 * indexes the nodes of the "Atlas" pack, then enqueues the "First" pack and blocks until loading
 * finishes before running its callback. enqueuePack handles each pack name once: it registers the
 * pack's nodes in the name map, then loads either the single node named after the pack or every
 * node in the pack's group. loadNode picks the asset class and loader parameters from the node
 * kind. The static getters all go through the instance set by the constructor, so that constructor
 * must run before any lookup.
 */
package app.ui;

import GameGDX.AssetLoading.AssetNode;
import GameGDX.AssetLoading.GameData;
import GameGDX.H5;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;

public class AssetLoader {

    /**
     * Set by the most recent constructor. The static getters use it without a null check, while
     * update returns early when it is null.
     */
    public static AssetLoader instance;
    /**
     * update polls the manager only while this is non-null. It is cleared before it runs, so it
     * fires once per load.
     */
    private static Runnable onLoaded;
    private static GameUtil.Callback<Float> progressListener;
    public static Listener listener;
    /**
     * Pack names already enqueued, so the same pack is never registered or loaded twice.
     */
    private List<String> loadedNames = new ArrayList<>();

    public interface Listener {
    }

    /**
     * Filled from the Atlas pack and by registerPack. A later node with the same name replaces the
     * earlier entry.
     */
    private Map<String, AssetNode> nodesByName = new HashMap<>();
    private AssetManager manager = new AssetManager();
    private GameData gameData;

    public AssetLoader(GameData gameData, Runnable onLoad) {
        instance = this;

        this.gameData=gameData;
        // Must be installed before any load call so that every Texture goes through
        // CustomTextureLoader.
        CustomTextureLoader textureLoader = new CustomTextureLoader(manager.getFileHandleResolver());
        manager.setLoader(Texture.class, textureLoader);
        // gameData.packs must contain "Atlas", or this loop throws. These nodes are only indexed
        // here, which lets enqueuePack treat an atlas name as a single-file pack.
        List<AssetNode> atlasList = gameData.packs.get("Atlas");
        for (AssetNode node : atlasList) {
            nodesByName.put(node.name, node);
        }
        String[] packsToLoad = {
            "First",

        };

        load(onLoad, packsToLoad);

    }

    // public API

    public static <T> T get(String name, Class<T> type) {
        // An unknown name yields a null node and a NullPointerException. manager.get also throws
        // if the asset has not finished loading.
        AssetNode node = instance.nodesByName.get(name);
        return instance.manager.get(node.url, type);
    }

    public static BitmapFont getFont(String name) {
        return get(name, BitmapFont.class);
    }

    public static AssetNode getNode(String nodeName) {
        return instance.nodesByName.get(nodeName);
    }

    public static Sound getSound(String nodeName) {
        return get(nodeName, Sound.class);
    }

    public static TextureRegion getRegion(String name) {
        AssetNode node = instance.nodesByName.get(name);
        // A node with an empty pack, or a pack that names no indexed node, is a standalone
        // texture. Otherwise the region is looked up by this node's name in the atlas named by
        // pack. For example, node "btn" with pack "ui" reads region "btn" from node "ui"'s atlas,
        // and findRegion returns null if that region is absent.
        if (node.pack.equals("") || !instance.nodesByName.containsKey(node.pack)) {
            return new TextureRegion(instance.manager.get(node.url, Texture.class));
        } else {
            AssetNode atlasnode = instance.nodesByName.get(node.pack);
            return instance.manager.get(atlasnode.url, TextureAtlas.class).findRegion(name);
        }
    }

    private void enqueueNodes(List<AssetNode> nodes) {
        if (nodes == null) return;
        for (AssetNode node : nodes) {
            loadNode(node);
        }
    }

    private void enqueuePack(String packName) {
        if (loadedNames.contains(packName)) {
            return;
        }
        loadedNames.add(packName);
        // Registering first means that a node named after the pack, whether it came from the Atlas
        // index or from the pack itself, makes the pack load as that one file instead of as its
        // group.
        registerPack(packName);
        if(nodesByName.containsKey(packName)){
            loadNode(nodesByName.get(packName)); // pack is a single file
        }else {
            enqueueNodes(gameData.packs.get(packName)); // pack is a group of nodes
        }
    }

    public static void update() {
        if (instance == null) return;
        if (onLoaded != null) {
            // manager.update loads one step and returns true once its queue is empty.
            if (instance.manager.update()) {
                Runnable temp = onLoaded;
                onLoaded = null;
                temp.run();
            }
            // Still inside the pending check, so progress is also reported on the frame that
            // completes loading.
            if (progressListener != null) {
                progressListener.call(instance.manager.getProgress());
            }
        }
    }

    public void loadNode(AssetNode node) {
        // skip assets the manager already has
        if (manager.isLoaded(node.url)) {
            return;
        }
        String url = node.url;
        switch (node.kind) {

            case TextureAtlas ->
                manager.load(url, TextureAtlas.class);

            case Texture -> {
                TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
                    textureParam.minFilter = textureParam.magFilter = Texture.TextureFilter.Linear;
                manager.load(node.url, Texture.class, textureParam);
            }
            case Sound -> {
                // In H5 builds, sounds and music are loaded through H5.LoadSound_H5 rather than
                // the manager, so the manager holds no Sound or Music for them there.
                if(GameUtil.isH5())
                H5.LoadSound_H5(url);
                else
                    manager.load(node.url,Sound.class);
            }
            case Music -> {
                if(GameUtil.isH5())
                H5.LoadSound_H5(url);
                else {
                    manager.load(node.url,Music.class);
                }

            }
            case BitmapFont -> {
                BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();
                fontParam.magFilter=   fontParam.minFilter = Texture.TextureFilter.Linear;
                manager.load(url, BitmapFont.class,fontParam);
            }
            case Particle -> {
                ParticleEffectLoader.ParticleEffectParameter particleSetting = new ParticleEffectLoader.ParticleEffectParameter();
                // Particle images come from the node named pack + "_Atlas": pack "fx" uses node
                // "fx_Atlas". If that node is missing, default parameters are used.
                if (nodesByName.containsKey(node.pack+"_Atlas")) {
                    String atlasUrl = nodesByName.get(node.pack+"_Atlas").url;
                    particleSetting.atlasFile = atlasUrl;
                }
                manager.load(url, com.badlogic.gdx.graphics.g2d.ParticleEffect.class, particleSetting);
            }
            // Kinds not listed here load nothing.
            default -> {

            }
        }
    }

    public void load(Runnable onLoad, String... names) {

        for (String name : names) {
            enqueuePack(name);
        }
        // Blocks until everything queued has loaded, so onLoad runs with all assets ready and this
        // path does not depend on update.
        manager.finishLoading();
        if(onLoad!=null)onLoad.run();
    }

    public void registerPack(String atlas) {
        // Pack names absent from gameData register nothing.
        if (!gameData.packs.containsKey(atlas)) {
            return;
        }
        List<AssetNode> nodes = gameData.packs.get(atlas);
        for (AssetNode node : nodes) {
            // Nodes of kind None are not indexed, so lookups for their names return null.
            if (node.kind == AssetNode.Kind.None) continue;

            nodesByName.put(node.name, node);
        }

    }



}

package app.ui;

import GameGDX.AssetLoading.AssetNode;
import GameGDX.AssetLoading.GameData;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs test code inside a real desktop application, so a Stage has OpenGL (under Xvfb without a screen).
 */
public final class InApp {

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // 450x640 is wider than 9:16, so every test runs with a world extended to 900x1280.
        config.setWindowedMode(450, 640);
        return config;
    }

    /** Runs body in the application's create(), ends the application, then fails with what body threw. */
    public static void run(Runnable body) {
        Throwable[] failure = new Throwable[1];
        // The constructor blocks until the application ends, so the failure is checked only after
        // it returns.
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                // Throwable is caught, assertion errors included, so exit is always reached and
                // the test does not hang.
                try {
                    body.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                Gdx.app.exit();
            }
        }, config());
        // The caught throwable is kept as the cause, so the original stack trace is reported.
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    public static AssetNode node(String name, String url, String pack, AssetNode.Kind kind) {
        AssetNode node = new AssetNode();
        node.name = name;
        node.url = url;
        node.pack = pack;
        node.kind = kind;
        return node;
    }

    /** An "Atlas" index with the given nodes and a pack "First" holding libGDX's bundled font as "font". */
    public static GameData gameData(AssetNode... atlases) {
        GameData data = new GameData();
        // This is an index of atlas nodes, left empty when none are given.
        data.packs.put("Atlas", new ArrayList<>(List.of(atlases)));
        data.packs.put("First", new ArrayList<>(List.of(
                node("font", "com/badlogic/gdx/utils/lsans-15.fnt", "", AssetNode.Kind.BitmapFont))));
        return data;
    }
}

package GameGDX.GUIData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

/**
 * The GUI groups by name, read once from the shipped gui.json.
 */
public class GUIData {

    private static GUIData guiData;

    public HashMap<String, IGroup> groups = new HashMap<>();

    public static GUIData GetGUIData() {
        // The file is read once, on the first call, and kept for the rest of the run.
        if (guiData == null) {
            guiData = new Json().fromJson(GUIData.class, Gdx.files.internal("gui.json"));
        }
        return guiData;
    }

    public IGroup GetIObject(String name) {
        // An unknown group name gives null.
        return groups.get(name);
    }
}

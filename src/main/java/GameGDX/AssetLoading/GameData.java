package GameGDX.AssetLoading;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pack name to its asset nodes. Json loses the nested element type of a map of lists, so each pack
 * is read here as a list of AssetNode.
 */
public class GameData implements Json.Serializable {

    public HashMap<String, List<AssetNode>> packs = new HashMap<>();

    @Override
    public void write(Json json) {
        json.writeValue("packs", packs);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void read(Json json, JsonValue jsonData) {
        for (JsonValue pack : jsonData.get("packs")) {
            // The element type given here makes each entry an AssetNode rather than a plain map. A
            // later pack with the same key replaces the earlier list.
            packs.put(pack.name, json.readValue(ArrayList.class, AssetNode.class, pack));
        }
    }
}

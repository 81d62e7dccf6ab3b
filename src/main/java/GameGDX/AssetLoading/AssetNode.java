package GameGDX.AssetLoading;

/**
 * One named asset: its file url, the pack it belongs to ("" for none) and its kind.
 */
public class AssetNode {

    public enum Kind { None, TextureAtlas, Texture, Sound, Music, BitmapFont, Particle }

    public String name;
    public String url;
    /**
     * An empty pack name means the node belongs to no pack.
     */
    public String pack = "";
    public Kind kind = Kind.None;
}

package GameGDX;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the browser (WebGL) build's sound loader, which this project does not have.
 * AssetLoader calls it only when GameUtil.isH5(); it logs the url it was given.
 */
public class H5 {

    public static void LoadSound_H5(String url) {
        Gdx.app.log("H5", "LoadSound_H5 " + url);
    }
}

package app.ui;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;

/**
 * The texture loader AssetLoader registers for Texture.class on its manager's resolver.
 */
public class CustomTextureLoader extends TextureLoader {

    public CustomTextureLoader(FileHandleResolver resolver) {
        // Files are resolved through the resolver passed in, as in TextureLoader.
        super(resolver);
    }
}

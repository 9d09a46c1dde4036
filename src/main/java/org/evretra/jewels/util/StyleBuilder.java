/*
 * Builds scene2d button styles from textures, and optionally a font, that are already loaded in an
 * AssetManager. Each overload makes a new Skin, registers the assets under fixed names, and reads
 * them back as drawables, which wraps each Texture for the style fields. The overloads differ only
 * in how many states they fill: up and down, then disabled as well, then a font for text buttons.
 */
package org.evretra.jewels.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class StyleBuilder {
    public static ImageButton.ImageButtonStyle build(String up, String down, AssetManager aManager) {
        Skin skin = new Skin();
        // AssetManager.get throws if the path hasn't finished loading, so loading must complete
        // before any style is built.
        skin.add("imageUp", aManager.get(up, Texture.class));
        skin.add("imageDown", aManager.get(down, Texture.class));

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageUp = skin.getDrawable("imageUp");
        style.imageDown = skin.getDrawable("imageDown");
        return style;
    }

    public static ImageButton.ImageButtonStyle build(String up, String down, String disabled, AssetManager aManager) {
        Skin skin = new Skin();
        skin.add("imageUp", aManager.get(up, Texture.class));
        skin.add("imageDown", aManager.get(down, Texture.class));
        // Unlike the two-image version, this fills imageDisabled, which is used while the button
        // is disabled.
        skin.add("imageDisabled", aManager.get(disabled, Texture.class));

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageUp = skin.getDrawable("imageUp");
        style.imageDown = skin.getDrawable("imageDown");
        style.imageDisabled = skin.getDrawable("imageDisabled");
        return style;
    }

    public static ImageTextButton.ImageTextButtonStyle build(String up, String down, String disabled, String font, AssetManager aManager) {
        Skin skin = new Skin();
        skin.add("imageUp", aManager.get(up, Texture.class));
        skin.add("imageDown", aManager.get(down, Texture.class));
        skin.add("imageDisabled", aManager.get(disabled, Texture.class));
        // The font is fetched as a BitmapFont, so its path, such as Assets.BOOST_FONT, must have
        // been loaded with that type.
        skin.add("boostFont", aManager.get(font, BitmapFont.class));

        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.imageUp = skin.getDrawable("imageUp");
        style.imageDown = skin.getDrawable("imageDown");
        style.imageDisabled = skin.getDrawable("imageDisabled");
        style.font = skin.getFont("boostFont");
        return style;
    }
}

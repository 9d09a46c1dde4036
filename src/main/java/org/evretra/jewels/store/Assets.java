/*
 * Holds the internal file paths of the textures and the one bitmap font the game draws, as
 * constants used as keys into an AssetManager. StyleBuilder.build passes these strings to
 * AssetManager.get, so each path must already have been loaded under exactly the same string, or
 * the lookup fails.
 */
package org.evretra.jewels.store;

public class Assets {
    //textures
    public static final String BACKGROUND = "data/background.png";
    /**
     * The big carrot has a normal and a clicked image, a pair that fits the two-image
     * StyleBuilder.build overload.
     */
    public static final String BIG_CARROT = "data/big-carrot.png";
    public static final String BIG_CARROT_CLICKED = "data/big-carrot-clicked.png";
    public static final String SMALL_CARROT = "data/small_carrot.png";
    /**
     * The back, boost and shop buttons each have up, down and disabled textures, matching the
     * three-image and font StyleBuilder.build overloads.
     */
    public static final String BACK_BUTTON_UP = "data/back-button-up.png";
    public static final String BACK_BUTTON_DOWN = "data/back-button-down.png";
    public static final String BACK_BUTTON_DISABLED = "data/back-button-disabled.png";
    public static final String BOOST_STATIC_UP = "data/boost-static-up.png";
    public static final String BOOST_STATIC_DOWN = "data/boost-static-down.png";
    public static final String BOOST_STATIC_DISABLED = "data/boost-static-disabled.png";
    public static final String BOOST_CLICK_DOWN = "data/boost-click-down.png";
    public static final String BOOST_CLICK_UP = "data/boost-click-up.png";
    public static final String BOOST_CLICK_DISABLED = "data/boost-click-disabled.png";
    public static final String BOOST_GODFATHER_DISABLED = "data/boost-godfather-disabled.png";
    public static final String BOOST_GODFATHER_DOWN = "data/boost-godfather-down.png";
    public static final String BOOST_GODFATHER_UP = "data/boost-godfather-up.png";
    public static final String BOOST_MAFIA_DISABLED = "data/boost-mafia-disabled.png";
    public static final String BOOST_MAFIA_DOWN = "data/boost-mafia-down.png";
    public static final String BOOST_MAFIA_UP = "data/boost-mafia-up.png";
    public static final String SHOP_BUTTON_DISABLED = "data/shop-button-disabled.png";
    public static final String SHOP_BUTTON_DOWN = "data/shop-button-down.png";
    public static final String SHOP_BUTTON_UP = "data/shop-button-up.png";

    //fonts
    public static final String BOOST_FONT = "fonts/boost-font.fnt";
}

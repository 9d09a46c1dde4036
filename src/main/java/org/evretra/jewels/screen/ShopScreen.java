/*
 * Runs a shop screen where the player spends their stored click total on four power-ups. The
 * constructor builds the back button and four buy buttons once, restacking each buy button so its
 * price sits under its image. show() places them on the stage along with a background and a score
 * readout, and attaches listeners that deduct a price and call into PowerUps. Each frame, render()
 * enables or disables every buy button from the current clicks and active flags, then refreshes
 * the score and price texts. The skin is loaded in show() and disposed in hide(), so show() must
 * run before hide() or render().
 */
package org.evretra.jewels.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evretra.jewels.MyGdxGame;
import org.evretra.jewels.store.Assets;
import org.evretra.jewels.store.PowerUps;
import org.evretra.jewels.store.Storage;
import org.evretra.jewels.util.StyleBuilder;

/**
 * Prices, multipliers and active flags are static fields on PowerUps, and the click balance sits
 * in Storage, so purchases made here are seen by the rest of the game without any hand-off.
 */
public class ShopScreen extends AbstractScreen {
    /**
     * Holds null until the first show() and is recreated on every show(); hide() disposes it.
     */
    public Skin skin;
    /**
     * Created in show() and updated in render(), so render() depends on show() having run first.
     */
    private Label scores;
    /**
     * GUI
     */
    private final int MARGIN = 50;
    /**
     * Inset of the back button from the bottom-left corner, applied to both x and y.
     */
    private final int MARGIN_SMALL = 32;
    /**
     * Padding around each cell of the two-by-two buy grid.
     */
    private final int TABLE_PADDING = 5;
    private final String TAG = "ShopScreen";
    private final String BUTTON_CLICK_BOOST_TEXT = "Click Boost - ";
    private final String BUTTON_STATIC_BOOST_TEXT = "Static Boost - ";
    private final String BUTTON_CARROT_MAFIA_TEXT = "Call Carrot Mafia - ";
    private final String BUTTON_CARROT_GODFATHER_TEXT = "Call Carrot Godfather - ";
    private MyGdxGame game;
    /**
     * All five buttons are built once in the constructor and kept across repeated show() calls;
     * show() only adds them to the stage.
     */
    private ImageButton BUTTON_BACK;
    private ImageTextButton BUTTON_CLICK_BOOST;
    private ImageTextButton BUTTON_STATIC_BOOST;
    private ImageTextButton BUTTON_CARROT_MAFIA;
    private ImageTextButton BUTTON_CARROT_GODFATHER;

    public ShopScreen(MyGdxGame game) {
        super(game);
        this.game = game;

        // StyleBuilder gives the button up, down and disabled images; the disabled image appears
        // whenever render() turns the button off.
        ImageButton.ImageButtonStyle backButtonStyle = StyleBuilder.build(
                Assets.BACK_BUTTON_UP,
                Assets.BACK_BUTTON_DOWN,
                Assets.BACK_BUTTON_DISABLED,
                game.manager
        );
        BUTTON_BACK = new ImageButton(backButtonStyle);
        BUTTON_BACK.setPosition(MARGIN_SMALL, MARGIN_SMALL);

        ImageTextButton.ImageTextButtonStyle clickButtonStyle = StyleBuilder.build(
                Assets.BOOST_CLICK_UP,
                Assets.BOOST_CLICK_DOWN,
                Assets.BOOST_CLICK_DISABLED,
                Assets.BOOST_FONT,
                game.manager
        );
        // The starting text is the current price; render() overwrites it every frame.
        BUTTON_CLICK_BOOST = new ImageTextButton(String.valueOf(PowerUps.CLICK_BOOST_PRIZE), clickButtonStyle);
        // reformButtonTable returns the same instance it was given, so this reassignment keeps the
        // same button object.
        BUTTON_CLICK_BOOST = reformButtonTable(BUTTON_CLICK_BOOST);

        ImageTextButton.ImageTextButtonStyle staticButtonStyle = StyleBuilder.build(
                Assets.BOOST_STATIC_UP,
                Assets.BOOST_STATIC_DOWN,
                Assets.BOOST_STATIC_DISABLED,
                Assets.BOOST_FONT,
                game.manager
        );
        BUTTON_STATIC_BOOST = new ImageTextButton(String.valueOf(PowerUps.STATIC_BOOST_PRIZE), staticButtonStyle);
        BUTTON_STATIC_BOOST = reformButtonTable(BUTTON_STATIC_BOOST);

        ImageTextButton.ImageTextButtonStyle mafiaButtonStyle = StyleBuilder.build(
                Assets.BOOST_MAFIA_UP,
                Assets.BOOST_MAFIA_DOWN,
                Assets.BOOST_MAFIA_DISABLED,
                Assets.BOOST_FONT,
                game.manager
        );
        BUTTON_CARROT_MAFIA = new ImageTextButton(String.valueOf(PowerUps.CARROT_MAFIA_PRIZE), mafiaButtonStyle);
        BUTTON_CARROT_MAFIA = reformButtonTable(BUTTON_CARROT_MAFIA);

        ImageTextButton.ImageTextButtonStyle godfatherButtonStyle = StyleBuilder.build(
                Assets.BOOST_GODFATHER_UP,
                Assets.BOOST_GODFATHER_DOWN,
                Assets.BOOST_GODFATHER_DISABLED,
                Assets.BOOST_FONT,
                game.manager
        );
        BUTTON_CARROT_GODFATHER = new ImageTextButton(String.valueOf(PowerUps.CARROT_GODFATHER_PRIZE), godfatherButtonStyle);
        BUTTON_CARROT_GODFATHER = reformButtonTable(BUTTON_CARROT_GODFATHER);
    }

    // Places the label below the image instead of beside it
    private ImageTextButton reformButtonTable(ImageTextButton button) {
        // Clearing removes the default side-by-side cells. The image and label remain reachable
        // through the getters, so they can be added back as two rows: the image on top and the
        // label below.
        button.clearChildren();
        button.add(button.getImage());
        button.row();
        button.add(button.getLabel());

        return button;
    }

    @Override
    public void show() {
        super.show();

        // Supplies the "scores-font" used by the score label below.
        skin = new Skin(Gdx.files.internal("skins/tableskin.json"));

        Image background = new Image(game.manager.get(Assets.BACKGROUND, Texture.class));
        // Stretched to the full window and added before any other actor, so it is drawn behind
        // them.
        background.setBounds(
                0,
                0,
                Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight()
        );
        stage.addActor(background);

        Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("scores-font"), Color.WHITE);
        scores = new Label(String.valueOf(Storage.getClicks()), labelStyle);
        scores.setFontScale(1.5f);

        Image carrotImage = new Image(game.manager.get(Assets.SMALL_CARROT, Texture.class));
        carrotImage.setSize(
                carrotImage.getWidth(),
                carrotImage.getHeight()
        );

        Table scoreTable = new Table();
        scoreTable.add(scores);
        // The carrot cell is sized to its texture and padded with GameScreen.PADDING, so the icon
        // sits just right of the number.
        scoreTable
                .add(carrotImage)
                .size(carrotImage.getWidth(), carrotImage.getHeight())
                .pad(GameScreen.PADDING);
        // Anchored 200 px in from the right edge and 64 px (MARGIN + 14) up; on a 1280-wide window
        // that gives x = 1080.
        scoreTable.setPosition(Gdx.graphics.getWidth() - 200, MARGIN + 14);

        stage.addActor(scoreTable);


        // Both callbacks leave the shop by building a new GameScreen.
        BUTTON_BACK.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "BUTTON_BACK - touchUp()");
                game.setScreen(new GameScreen(game));
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "BUTTON_BACK - clicked()");
                game.setScreen(new GameScreen(game));
            }
        });
        stage.addActor(BUTTON_BACK);

        // The disabled check reads the state render() set on the last frame. The price is deducted
        // before increaseStaticPrize raises it, so the player pays the old price.
        // calculateResourceGains then recomputes gains with the new multiplier.
        BUTTON_STATIC_BOOST.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "Static Boost - touchDown()");
                if (!BUTTON_STATIC_BOOST.isDisabled()) {
                    Storage.decrementClicks(PowerUps.STATIC_BOOST_PRIZE);
                    PowerUps.STATIC_MULTIPLIER++;
                    PowerUps.increaseStaticPrize();
                    PowerUps.calculateResourceGains();
                }

                // Returning true claims the touch, so this listener goes on to receive the rest of
                // the same gesture.
                return true;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Static Boost - clicked()");
                if (!BUTTON_STATIC_BOOST.isDisabled()) {
                    Storage.decrementClicks(PowerUps.STATIC_BOOST_PRIZE);
                    PowerUps.STATIC_MULTIPLIER++;
                    PowerUps.increaseStaticPrize();
                    PowerUps.calculateResourceGains();
                }
            }
        });

        // Same order as the static boost: pay the current price, raise the multiplier, then raise
        // the price. No gain recalculation follows here.
        BUTTON_CLICK_BOOST.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "Click Boost - touchDown()");
                if (!BUTTON_CLICK_BOOST.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CLICK_BOOST_PRIZE);
                    PowerUps.CLICK_MULTIPLIER++;
                    PowerUps.increaseClickPrize();
                }

                return true;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Click Boost - clicked()");
                if (!BUTTON_CLICK_BOOST.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CLICK_BOOST_PRIZE);
                    PowerUps.CLICK_MULTIPLIER++;
                    PowerUps.increaseClickPrize();
                }
            }
        });

        // startCarrotMafia presumably sets CARROT_MAFIA_ACTIVE, which render() uses to keep this
        // button off until the effect ends.
        BUTTON_CARROT_MAFIA.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "Call Carrot Mafia - touchDown()");
                if (!BUTTON_CARROT_MAFIA.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CARROT_MAFIA_PRIZE);
                    PowerUps.startCarrotMafia();
                    PowerUps.increaseCarrotMafiaPrize();
                }

                return true;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Call Carrot Mafia - clicked()");
                if (!BUTTON_CARROT_MAFIA.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CARROT_MAFIA_PRIZE);
                    PowerUps.startCarrotMafia();
                    PowerUps.increaseCarrotMafiaPrize();
                }
            }
        });

        // Works like the mafia button, using the godfather price, start call and active flag.
        BUTTON_CARROT_GODFATHER.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.log(TAG, "Call Carrot Godfather - touchDown()");
                if (!BUTTON_CARROT_GODFATHER.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CARROT_GODFATHER_PRIZE);
                    PowerUps.startCarrotGodfather();
                    PowerUps.increaseCarrotGodfatherPrize();
                }

                return true;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Call Carrot Godfather - clicked()");
                if (!BUTTON_CARROT_GODFATHER.isDisabled()) {
                    Storage.decrementClicks(PowerUps.CARROT_GODFATHER_PRIZE);
                    PowerUps.startCarrotGodfather();
                    PowerUps.increaseCarrotGodfatherPrize();
                }
            }
        });

        // Click and static boosts fill the top row, and mafia and godfather fill the bottom row.
        Table buttonTable = new Table();
        buttonTable.add(BUTTON_CLICK_BOOST).pad(TABLE_PADDING);
        buttonTable.add(BUTTON_STATIC_BOOST).pad(TABLE_PADDING);
        buttonTable.row();
        buttonTable.add(BUTTON_CARROT_MAFIA).pad(TABLE_PADDING);
        buttonTable.add(BUTTON_CARROT_GODFATHER).pad(TABLE_PADDING);
        // Placed 250 px from the left and 200 px below the top; on a 720-tall window that gives y
        // = 520.
        buttonTable.setPosition(250, Gdx.graphics.getHeight() - 200);

        stage.addActor(buttonTable);
    }

    @Override
    public void dispose() {
        // Only delegates; the skin is released in hide(), not here.
        super.dispose();
    }

    @Override
    public void hide() {
        // show() loads a new skin each time, so it must be released here on every hide.
        skin.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Disable buttons the player can't afford or whose power-up is already active
        BUTTON_CLICK_BOOST.setDisabled(Storage.getClicks() < PowerUps.CLICK_BOOST_PRIZE);

        BUTTON_STATIC_BOOST.setDisabled(Storage.getClicks() < PowerUps.STATIC_BOOST_PRIZE);

        // Either condition disables the button, so a fully affordable mafia call stays off while
        // one is already active.
        BUTTON_CARROT_MAFIA.setDisabled((Storage.getClicks() < PowerUps.CARROT_MAFIA_PRIZE) || PowerUps.CARROT_MAFIA_ACTIVE);

        BUTTON_CARROT_GODFATHER.setDisabled((Storage.getClicks() < PowerUps.CARROT_GODFATHER_PRIZE) || PowerUps.CARROT_GODFATHER_ACTIVE);

        // Texts are reset every frame because a purchase lowers clicks and raises that item's
        // price through the increase calls.
        scores.setText(String.valueOf(Storage.getClicks()));
        BUTTON_CLICK_BOOST.setText(String.valueOf(PowerUps.CLICK_BOOST_PRIZE));
        BUTTON_STATIC_BOOST.setText(String.valueOf(PowerUps.STATIC_BOOST_PRIZE));
        BUTTON_CARROT_MAFIA.setText(String.valueOf(PowerUps.CARROT_MAFIA_PRIZE));
        BUTTON_CARROT_GODFATHER.setText(String.valueOf(PowerUps.CARROT_GODFATHER_PRIZE));
    }
}

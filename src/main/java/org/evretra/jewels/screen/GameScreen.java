/*
 * Main play screen: show builds the stage from the game's loaded textures and a freshly loaded
 * skin, then render refreshes the score and stat labels each frame after the base screen draws.
 * Tapping the large carrot adds a click to Storage and, while the godfather power-up is active,
 * also raises its multiplier, which both the stat area and MyGdxGame.staticScoreGain add to the
 * static gain. The shop button swaps in a new ShopScreen, which triggers hide and releases the
 * skin. Show must run before render, because the score label is only created there.
 */
package org.evretra.jewels.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evretra.jewels.MyGdxGame;
import org.evretra.jewels.actor.StatArea;
import org.evretra.jewels.store.Assets;
import org.evretra.jewels.store.PowerUps;
import org.evretra.jewels.store.Storage;
import org.evretra.jewels.util.StyleBuilder;

public class GameScreen extends AbstractScreen {
	/**
	 * MARGIN offsets the carrot button from the right and bottom edges of the screen.
	 */
	public static final int MARGIN = 50;
	public static final int MARGIN_SMALL = 32;
	/**
	 * Fixed 10-unit spacing used for the cells and rows of every table on this screen.
	 */
	public static final Value PADDING = new Value.Fixed(10);
	public Skin skin;

	private final String TAG = "GameScreen";
	private MyGdxGame game;
	private StatArea statArea;
	
	private Label scores;
	
	public GameScreen(MyGdxGame game) {
		super(game);
		this.game = game;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		updateScore();
	}
	
	@Override
	public void dispose() {
		super.dispose();
	
		
	}
	
	@Override
	public void hide() {
		// show() loads a new skin each time, so the one it loaded is released here.
		skin.dispose();
	}
	
	@Override
	public void show() {
		super.show();
		
		skin = new Skin(Gdx.files.internal("skins/tableskin.json"));

		// create master table
		Table tableLayout = new Table();
		
		Image background = new Image(this.game.manager.get(Assets.BACKGROUND, Texture.class));
		background.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		stage.addActor(background);
		
		// draw the initial clickable carrot
		ImageButton.ImageButtonStyle clickedButtonStyle = StyleBuilder.build(Assets.BIG_CARROT, Assets.BIG_CARROT_CLICKED, game.manager);
		ImageButton clickButton = new ImageButton(clickedButtonStyle);
		clickButton.setPosition(Gdx.graphics.getWidth() - clickButton.getWidth() - MARGIN, MARGIN);
		clickButton.addListener(new ClickListener() {
			
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	            Storage.addClick();
                if (PowerUps.CARROT_GODFATHER_ACTIVE)
                    PowerUps.CARROT_GODFATHER_MULTIPLIER++;
	            return true;
            }
		});
		
		stage.addActor(clickButton);
        
		// game facing stats
		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("scores-font"), Color.WHITE);
		// Starts at the current click total; updateScore keeps it in step from then on.
		scores = new Label(String.valueOf(Storage.getClicks()), labelStyle);
		scores.setFontScale(1.5f);
		
		// replace this with a "counter" like image, png for now.
		Image carrotImage = new Image(this.game.manager.get(Assets.SMALL_CARROT, Texture.class));
		carrotImage.setSize(carrotImage.getWidth(), carrotImage.getHeight());
		
		// layout. lets not be lazy and take the time to break things up by
		// use table for the first time here.
		Table scoreTable = new Table();
		scoreTable.add(scores).pad(PADDING);
		scoreTable.add(carrotImage).size(carrotImage.getWidth(), carrotImage.getHeight()).pad(PADDING);
		
		ImageButton.ImageButtonStyle shopButtonStyle = StyleBuilder.build(Assets.SHOP_BUTTON_UP, Assets.SHOP_BUTTON_DOWN, Assets.SHOP_BUTTON_DISABLED, game.manager);
		ImageButton shopButton = new ImageButton(shopButtonStyle);
		shopButton.addListener(new ClickListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new ShopScreen(game));
			};
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new ShopScreen(game));
			}
		});
		
		// A new StatArea is built on each show, pulling the shared static labels into this layout.
		statArea = new StatArea(game);
		
		Table tableStats = new Table();
		tableStats.add(statArea);
		tableStats.row().pad(PADDING);
		tableStats.add(shopButton).pad(PADDING);
		tableStats.pad(PADDING);
		
		// UI Table.
		Table tableUi = new Table();
		tableUi.add(scoreTable);
		tableUi.row().pad(PADDING);
		tableUi.add(tableStats);

		
		// Click Table for clicks!
		Table tableClick = new Table();
		tableClick.add(clickButton).pad(PADDING);

		// attach layout(s?) to root
		tableLayout.add(tableUi).expandY().left().bottom();
		tableLayout.add(tableClick).expand().center();
		tableLayout.setFillParent(true);
		tableLayout.bottom().left().pad(PADDING);
		
		
		stage.addActor(tableLayout);
		
		
	}
	
	/**
	 * Called every frame from render, so it relies on show having created scores; it also drives
	 * StatArea's multiplier and countdown labels.
	 */
	public void updateScore() {
		scores.setText(String.valueOf(Storage.getClicks()));
		StatArea.updateStaticGainLabel();
	}

}

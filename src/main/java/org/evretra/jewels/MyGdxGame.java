package org.evretra.jewels;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.evretra.jewels.screen.LoadingScreen;
import org.evretra.jewels.store.Assets;
import org.evretra.jewels.store.PowerUps;
import org.evretra.jewels.store.State;
import org.evretra.jewels.store.Storage;

/**
 * Game entry point. Queues every texture and font on one shared AssetManager, loads saved state,
 * then hands off to the loading screen.
 */
public class MyGdxGame extends Game {

	/**
	 * DEBUG flag. This is to be used anytime you would print
	 * a message to the console and want it to not show in release
	 */
	public static boolean DEBUG = false;
	
	/**
	 * Time accumulated towards the next static score gain
	 */
	public static float SCORE_TIMER;
	
	/**
	 * Screens fetch assets from here by path, so paths used with get() must match the ones queued
	 * in loadAssets.
	 */
	public AssetManager manager;
	
	@Override
	public void create () {
		manager = new AssetManager();
		// Assets are only queued here. LoadingScreen finishes them by polling manager.update()
		// each frame.
		loadAssets();
		State.loadState();
		setScreen(new LoadingScreen(this));
	}

	@Override
	public void dispose() {
		manager.dispose();
	}	
	
	@Override
	public void pause() {
		// Saved on pause and reloaded on resume, so state survives the app being backgrounded.
		State.saveState();
	}
	
	@Override
	public void resume() {
		State.loadState();
	}
	
	@Override
	public void render () {
		super.render();
	}
	
	public void clearScreen() {
		// GL clamps colour components to 1, so 255 gives the same white as 1.
		Gdx.gl.glClearColor(255, 255, 255, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	
	/**
	 * Method to gain incrementally scores via static multipliers.
	 * @param delta - time between frames
	 */
	public static void staticScoreGain(float delta) {
		SCORE_TIMER += delta;
		if (SCORE_TIMER >= 0.5f) {
		    // Each gain adds the base multiplier plus the godfather bonus.
		    Storage.generateClick(PowerUps.MULTIPLIER + PowerUps.CARROT_GODFATHER_MULTIPLIER);
			// Resetting to -0.5 rather than 0 means each later gain needs a full second. For
			// example, the first gain comes at 0.5s and the next at 1.5s.
			SCORE_TIMER = -0.5f;
		}
	}
	
	/*
	 * Maybe use a list here and iterate. might look cleaner.
	 */
	private void loadAssets() {
		// main game images
		manager.load(Assets.BACKGROUND, Texture.class);
		manager.load(Assets.BIG_CARROT, Texture.class);
		manager.load(Assets.BIG_CARROT_CLICKED, Texture.class);
		manager.load(Assets.SMALL_CARROT, Texture.class);
		
		// stateful images
		manager.load(Assets.SHOP_BUTTON_UP, Texture.class);
		manager.load(Assets.SHOP_BUTTON_DOWN, Texture.class);
		manager.load(Assets.SHOP_BUTTON_DISABLED, Texture.class);
		manager.load(Assets.BACK_BUTTON_UP, Texture.class);
		manager.load(Assets.BACK_BUTTON_DOWN, Texture.class);
		manager.load(Assets.BACK_BUTTON_DISABLED, Texture.class);
		
		// fonts
		manager.load(Assets.BOOST_FONT, BitmapFont.class);
		
		// boost images
		manager.load(Assets.BOOST_CLICK_UP, Texture.class);
		manager.load(Assets.BOOST_CLICK_DOWN, Texture.class);
		manager.load(Assets.BOOST_CLICK_DISABLED, Texture.class);
		manager.load(Assets.BOOST_STATIC_UP, Texture.class);
		manager.load(Assets.BOOST_STATIC_DOWN, Texture.class);
		manager.load(Assets.BOOST_STATIC_DISABLED, Texture.class);
		manager.load(Assets.BOOST_MAFIA_UP, Texture.class);
		manager.load(Assets.BOOST_MAFIA_DOWN, Texture.class);
		manager.load(Assets.BOOST_MAFIA_DISABLED, Texture.class);
		manager.load(Assets.BOOST_GODFATHER_UP, Texture.class);
		manager.load(Assets.BOOST_GODFATHER_DOWN, Texture.class);
		manager.load(Assets.BOOST_GODFATHER_DISABLED, Texture.class);
	}
	
}

/*
 * Each screen gets its own stage, which becomes the input processor when the screen is shown.
 * Every frame clears the screen, adds the idle gain for that frame's delta, and then acts and
 * draws the stage.
 */
package org.evretra.jewels.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.evretra.jewels.MyGdxGame;

/**
 * Base of every screen: owns the stage that takes the input, and runs the idle gain each frame.
 */
public abstract class AbstractScreen implements Screen {

	protected MyGdxGame game;
	protected Stage stage;

	public AbstractScreen(MyGdxGame game) {
		this.game = game;
		this.stage = new Stage();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		game.clearScreen();
		// This runs before the stage acts. The idle gain therefore ticks on every frame of any
		// screen that extends this class, not only the game screen.
		MyGdxGame.staticScoreGain(delta);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}

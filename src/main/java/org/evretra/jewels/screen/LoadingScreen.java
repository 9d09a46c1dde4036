package org.evretra.jewels.screen;

import com.badlogic.gdx.Gdx;

import org.evretra.jewels.MyGdxGame;

public class LoadingScreen extends AbstractScreen {

	public final String TAG = "LoadingScreen";
	public LoadingScreen(MyGdxGame game) {
		super(game);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		
		// update() loads part of the queue per call and returns true once everything queued is
		// loaded. Only then is the game screen created, since it fetches assets with get().
		if (game.manager.update()) {
			Gdx.app.log(TAG, "finished loading!");
			// for now we will just grab these assets from the game manager
			game.setScreen(new GameScreen(game));
		}
		game.manager.getProgress();
				
	}

}

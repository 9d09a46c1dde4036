/*
 * Starts the game on the desktop LWJGL3 backend in a 1280 by 720 window, and hands MyGdxGame to
 * the application that drives its lifecycle.
 */
package org.evretra.jewels.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.evretra.jewels.MyGdxGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new MyGdxGame(), config);
	}
}

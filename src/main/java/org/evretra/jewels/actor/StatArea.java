/*
 * Lays out a four-row table of power-up stats whose changing values live in static labels, so any
 * caller can refresh them through updateStaticGainLabel without holding the table. The skin and
 * labels are created once, when the class loads, and every StatArea shares them. The click
 * multiplier row is read only at construction, while the static multiplier and both countdowns are
 * rewritten on each update call, which the game screen makes every frame.
 */
package org.evretra.jewels.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.evretra.jewels.MyGdxGame;
import org.evretra.jewels.store.PowerUps;

public class StatArea extends Table {

	public static final String TEXT_ACTIVE = "Active";
	public static final String TEXT_INACTIVE = "Off";
	
	private final String TAG = "Statarea";
	private final int PADDING = 5;
	
	private final String TEXT_CLICK_MULTIPLIER = "Click Multiplier:";
	private final String TEXT_STATIC_MULTIPLIER = "Static Multiplier:";
	private final String TEXT_CARROT_MAFIA = "Carrot Mafia:";
	private final String TEXT_CARROT_GODFATHER = "Carrot Godfather:";
	private static Skin statSkin = new Skin(Gdx.files.internal("skins/tableskin.json"));

	/**
	 * These labels are shared across instances: in scene2d an actor has one parent, so a newly
	 * built StatArea takes them over from any earlier one.
	 */
	public static Label LABEL_MAFIA_STATUS = new Label(TEXT_INACTIVE, statSkin, "default-font", "white");
	public static Label LABEL_GODFATHER_STATUS = new Label(TEXT_INACTIVE, statSkin, "default-font", "white");
	public static Label LABEL_STATIC_MULTIPLIER = new Label(PowerUps.STATIC_MULTIPLIER+PowerUps.CARROT_GODFATHER_MULTIPLIER+"x", statSkin, "default-font", "white");
	
	private MyGdxGame game;
	
	
	public StatArea(MyGdxGame game) {
		super();
		setSkin(statSkin);
		createCells();
	}
	
	/**
	 * Each row() starts a new line, so every add pair fills a name column and a value column; the
	 * first value is a plain string and keeps the multiplier it had when built.
	 */
	public void createCells() {
		
		//row one 
		add(TEXT_CLICK_MULTIPLIER).pad(PADDING).left();
		add(String.valueOf(PowerUps.CLICK_MULTIPLIER)+"x").pad(PADDING).left();
		
		// row two
		row();
		add(TEXT_STATIC_MULTIPLIER).pad(PADDING).left();
		add(LABEL_STATIC_MULTIPLIER).pad(PADDING).left();
		
		// row three
		row();
		add(TEXT_CARROT_MAFIA).pad(PADDING).left();
		add(LABEL_MAFIA_STATUS).left();
		
		// row four
		row();
		add(TEXT_CARROT_GODFATHER).pad(PADDING).left();
		add(LABEL_GODFATHER_STATUS);
		
	}
	
	public static void updateStaticGainLabel() {
		LABEL_STATIC_MULTIPLIER.setText(PowerUps.STATIC_MULTIPLIER+PowerUps.CARROT_GODFATHER_MULTIPLIER+"x");
		if (PowerUps.CARROT_MAFIA_ACTIVE) {
			// Remaining seconds are the duration minus the elapsed milliseconds over 1000; for
			// example, a duration of 30 with 12000 ms elapsed shows "18s".
			LABEL_MAFIA_STATUS.setText(PowerUps.CARROT_MAFIA_DURATION - (System.currentTimeMillis() - PowerUps.CARROT_MAFIA_START_TIME) / 1000 + "s");
		}
		if (PowerUps.CARROT_GODFATHER_ACTIVE) {
			LABEL_GODFATHER_STATUS.setText(PowerUps.CARROT_GODFATHER_DURATION - (System.currentTimeMillis() - PowerUps.CARROT_GODFATHER_START_TIME) / 1000 + "s");
		}
	}
	
}

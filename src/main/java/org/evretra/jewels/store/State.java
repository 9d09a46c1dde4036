/*
 * Persists the click total and the upgrade state to the libGDX Preferences store "game_resources"
 * and restores them on load. saveState copies values from Storage and PowerUps and then flushes.
 * loadState reads each key with a default, then calls calculateResourceGains so the derived
 * MULTIPLIER matches the restored static multiplier. The mafia multiplier, the active flags and
 * the start times aren't stored, so timed boosts don't survive a restart.
 */
package org.evretra.jewels.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.evretra.jewels.MyGdxGame;

public class State {
    private static final String CLICKS = "clicks";
    private static final String STATIC_MULTIPLIER = "static_multiplier";
    private static final String STATIC_PRIZE = "static_prize";
    private static final String CLICK_PRIZE = "click_prize";
    private static final String CLICK_MULTIPLIER = "click_multiplier";
    private static final String MAFIA_PRIZE = "mafia_prize";
    private static final String CARROT_GODFATHER_PRIZE = "carrot_godfather_prize";
    private static final String CARROT_GODFATHER_DURATION = "carrot_godfather_duration";
    /**
     * This is initialised when the class is first used, so Gdx.app must already exist by then.
     */
    static Preferences prefs = Gdx.app.getPreferences("game_resources");

    public static void saveState() {
        prefs.putLong(CLICKS, Storage.getClicks());
        prefs.putInteger(STATIC_MULTIPLIER, PowerUps.STATIC_MULTIPLIER);
        prefs.putInteger(STATIC_PRIZE, PowerUps.STATIC_BOOST_PRIZE);
        prefs.putInteger(CLICK_MULTIPLIER, PowerUps.CLICK_MULTIPLIER);
        prefs.putInteger(CLICK_PRIZE, PowerUps.CLICK_BOOST_PRIZE);
        prefs.putInteger(MAFIA_PRIZE, PowerUps.CARROT_MAFIA_PRIZE);
        prefs.putInteger(CARROT_GODFATHER_PRIZE, PowerUps.CARROT_GODFATHER_PRIZE);
        prefs.putInteger(CARROT_GODFATHER_DURATION, PowerUps.CARROT_GODFATHER_DURATION);
        prefs.flush();
    }

    public static void loadState() {
        // In debug builds saved progress is wiped first, so every launch starts from the defaults.
        if(MyGdxGame.DEBUG) {
            State.clearState();
            prefs.flush();
        }
        Storage.setClicks(prefs.getLong(CLICKS, 0));
        // With nothing saved this becomes 1, not the field's initial 0.
        PowerUps.STATIC_MULTIPLIER = prefs.getInteger(STATIC_MULTIPLIER, 1);
        PowerUps.STATIC_BOOST_PRIZE = prefs.getInteger(STATIC_PRIZE, PowerUps.STATIC_BOOST_BASE_PRIZE);
        PowerUps.CLICK_BOOST_PRIZE = prefs.getInteger(CLICK_PRIZE, PowerUps.CLICK_BOOST_BASE_PRIZE);
        PowerUps.CLICK_MULTIPLIER = prefs.getInteger(CLICK_MULTIPLIER, 1);
        PowerUps.CARROT_MAFIA_PRIZE = prefs.getInteger(MAFIA_PRIZE, PowerUps.CARROT_MAFIA_BASE_PRIZE);
        PowerUps.CARROT_GODFATHER_PRIZE = prefs.getInteger(CARROT_GODFATHER_PRIZE, PowerUps.CARROT_GODFATHER_BASE_PRIZE);
        // The default is the in-memory value, which is 10 on a fresh start.
        PowerUps.CARROT_GODFATHER_DURATION = prefs.getInteger(CARROT_GODFATHER_DURATION, PowerUps.CARROT_GODFATHER_DURATION);
        PowerUps.calculateResourceGains();
    }

    public static void clearState() {
        // This only removes keys; the removal reaches storage at the next flush.
        prefs.remove(CLICKS);
        prefs.remove(STATIC_MULTIPLIER);
        prefs.remove(STATIC_PRIZE);
        prefs.remove(CLICK_PRIZE);
        prefs.remove(CLICK_MULTIPLIER);
        prefs.remove(MAFIA_PRIZE);
        prefs.remove(CARROT_GODFATHER_PRIZE);
        prefs.remove(CARROT_GODFATHER_DURATION);
    }
}

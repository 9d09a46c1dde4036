/*
 * Keeps the game's upgrade economy as shared mutable static state: the current price of each
 * boost, the multipliers applied to clicks, and the flags and timings of the two timed boosts. The
 * price methods grow a price by a fixed step from its base. State saves and restores most of these
 * fields, and Storage.addClick reads CLICK_MULTIPLIER and CARROT_MAFIA_MULTIPLIER on every click.
 * The start methods switch a boost on at once and schedule a Timer task that switches it off and
 * updates its StatArea label.
 */
package org.evretra.jewels.store;

import com.badlogic.gdx.utils.Timer;

import org.evretra.jewels.actor.StatArea;

public class PowerUps {
    /**
     * Set by calculateResourceGains to STATIC_MULTIPLIER.
     */
    public static int MULTIPLIER = 0;

    public static final int STATIC_BOOST_BASE_PRIZE = 100;
    public static int STATIC_BOOST_PRIZE = STATIC_BOOST_BASE_PRIZE;
    public static int STATIC_MULTIPLIER = 0;

    public static final int CLICK_BOOST_BASE_PRIZE = 400;
    public static int CLICK_BOOST_PRIZE = CLICK_BOOST_BASE_PRIZE;
    public static int CLICK_MULTIPLIER = 1;

    public static final int CARROT_MAFIA_BASE_PRIZE = 10000;
    public static int CARROT_MAFIA_PRIZE = CARROT_MAFIA_BASE_PRIZE;
    public static int CARROT_MAFIA_MULTIPLIER = 1;
    public static boolean CARROT_MAFIA_ACTIVE = false;
    public static int CARROT_MAFIA_DURATION = 15;
    public static long CARROT_MAFIA_START_TIME;

    public static final int CARROT_GODFATHER_BASE_PRIZE = 500;
    public static int CARROT_GODFATHER_PRIZE = CARROT_GODFATHER_BASE_PRIZE;
    public static int CARROT_GODFATHER_MULTIPLIER = 1;
    public static boolean CARROT_GODFATHER_ACTIVE = false;
    public static int CARROT_GODFATHER_DURATION = 10;
    public static long CARROT_GODFATHER_START_TIME;

    public static void calculateResourceGains() {
        // Resetting before adding keeps repeated calls from accumulating.
        MULTIPLIER = 0;
        MULTIPLIER += STATIC_MULTIPLIER;
    }

    public static void increaseStaticPrize() {
        // Adds 85% of the base on each purchase, rounded: 100 becomes 185, then 270.
        PowerUps.STATIC_BOOST_PRIZE = (int)Math.round(PowerUps.STATIC_BOOST_PRIZE + PowerUps.STATIC_BOOST_BASE_PRIZE * 0.85);
    }

    public static void increaseClickPrize() {
        // Same rule with base 400: 400 becomes 740, then 1080.
        PowerUps.CLICK_BOOST_PRIZE = (int)Math.round(PowerUps.CLICK_BOOST_PRIZE + PowerUps.CLICK_BOOST_BASE_PRIZE * 0.85);
    }

    public static void increaseCarrotMafiaPrize() {
        // Grows linearly by the full base: 10000, 20000, 30000.
        PowerUps.CARROT_MAFIA_PRIZE = Math.round(PowerUps.CARROT_MAFIA_PRIZE + PowerUps.CARROT_MAFIA_BASE_PRIZE * 1);
    }

    public static void increaseCarrotGodfatherPrize() {
        // Same linear step with base 500: 500, 1000, 1500.
        PowerUps.CARROT_GODFATHER_PRIZE = Math.round(PowerUps.CARROT_GODFATHER_PRIZE + PowerUps.CARROT_GODFATHER_BASE_PRIZE * 1);
    }

    public static void startCarrotMafia() {
        // The task fires CARROT_MAFIA_DURATION seconds later (15 by default) and restores the x1
        // multiplier. Until then, each addClick yields ten times as much.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                CARROT_MAFIA_MULTIPLIER = 1;
                CARROT_MAFIA_ACTIVE = false;
                StatArea.LABEL_MAFIA_STATUS.setText("Off");
            }
        }, CARROT_MAFIA_DURATION);
        CARROT_MAFIA_ACTIVE = true;
        CARROT_MAFIA_MULTIPLIER = 10;
        CARROT_MAFIA_START_TIME = System.currentTimeMillis();
        StatArea.LABEL_MAFIA_STATUS.setText("Active");
    }

    public static void startCarrotGodfather() {
        // Unlike the mafia boost, no multiplier changes here; only the flag, the start time and
        // the label change.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                CARROT_GODFATHER_MULTIPLIER = 1;
                CARROT_GODFATHER_ACTIVE = false;
                StatArea.LABEL_GODFATHER_STATUS.setText("Off");
                // Each finished run makes the next one a second longer, and State persists the new
                // length.
                CARROT_GODFATHER_DURATION++;
            }
        }, CARROT_GODFATHER_DURATION);
        CARROT_GODFATHER_ACTIVE = true;
        // Start times are wall-clock milliseconds taken when the boost is switched on.
        CARROT_GODFATHER_START_TIME = System.currentTimeMillis();
        StatArea.LABEL_GODFATHER_STATUS.setText("Active");
    }

    static final class AutoClickTask extends Timer.Task {
        @Override
        public void run() {
            // Each run adds one click's worth, scaled by the current click and mafia multipliers.
            Storage.addClick();
        }
    }
}

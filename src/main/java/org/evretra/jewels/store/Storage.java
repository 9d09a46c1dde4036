/*
 * Holds the player's click total in memory; State saves and restores it, and purchases spend it
 * through decrementClicks.
 */
package org.evretra.jewels.store;

public class Storage {
    private static long clickAmount = 0;

    public static void addClick() {
        Storage.clickAmount += PowerUps.CLICK_MULTIPLIER * PowerUps.CARROT_MAFIA_MULTIPLIER;
    }

    public static void generateClick(int amount) {
        Storage.clickAmount += amount;
    }

    public static long getClicks() {
        return clickAmount;
    }

    public static void decrementClicks (int amount) {
        // A purchase that would go negative is ignored: 50 clicks minus 80 leaves 50.
        if (clickAmount - amount >= 0) {
            Storage.clickAmount -= amount;
        }
    }

    public static void setClicks (long clicks) {
        // Negative saved values are clamped to zero.
        if (clicks <= 0) {
            Storage.clickAmount = 0;
        } else {
            Storage.clickAmount = clicks;
        }
    }
}

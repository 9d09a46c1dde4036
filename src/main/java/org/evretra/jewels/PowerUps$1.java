package org.evretra.jewels;

import com.badlogic.gdx.utils.Timer;

import org.evretra.jewels.store.Storage;

/**
 * Each run adds one click, the same as a tap on the carrot.
 */
final class PowerUps$1 extends Timer.Task {
    @Override
    public void run() {
        Storage.addClick();
    }
}

// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

/** A navigation target, told apart by its key. */
public abstract class Screen {
    public String getScreenKey() {
        return getClass().getName();
    }
}

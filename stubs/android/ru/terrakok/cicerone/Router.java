// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;

/** The navigation calls the library makes. */
public class Router extends BaseRouter {
    /**
     * Only three calls exist here, while Cicerone's Router also offers replaceScreen, backTo,
     * newRootScreen and the chain calls.
     */
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    public void exit() {
        executeCommands(new Back());
    }

    /** Clears every screen and closes the activity. */
    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }
}

// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.commands.Command;

/** Hands commands to the navigator, keeping them while no navigator is set. */
class CommandBuffer implements NavigatorHolder {
    private Navigator navigator;
    private final List<Command[]> pending = new ArrayList<>();

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (!pending.isEmpty() && this.navigator != null) {
            navigator.applyCommands(pending.remove(0));
        }
    }

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) navigator.applyCommands(commands);
        else pending.add(commands);
    }
}

// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Carries navigation commands out, e.g. on an activity's fragment manager. */
public interface Navigator {
    void applyCommands(Command[] commands);
}

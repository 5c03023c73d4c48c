// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone.commands;

/** One navigation step for a Navigator to carry out. */
public interface Command {
}

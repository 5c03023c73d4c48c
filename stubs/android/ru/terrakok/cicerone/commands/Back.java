// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone.commands;

/** Closes the current screen, or the activity when it is the last one. */
public class Back implements Command {
}

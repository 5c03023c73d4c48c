// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Sends commands to the navigator through the buffer. */
public abstract class BaseRouter {
    final CommandBuffer commandBuffer = new CommandBuffer();

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}

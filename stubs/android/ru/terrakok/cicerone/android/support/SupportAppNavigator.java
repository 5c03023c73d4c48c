// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;

/**
 * Carries commands out on an activity's fragment manager: each fragment screen replaces the
 * container and goes on the back stack under its key; activity screens are started.
 */
public class SupportAppNavigator implements Navigator {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        for (Command command : commands) {
            if (command instanceof Forward) forward((SupportAppScreen) ((Forward) command).getScreen());
            else if (command instanceof BackTo) backTo((SupportAppScreen) ((BackTo) command).getScreen());
            else if (command instanceof Back) back();
        }
    }

    private void forward(SupportAppScreen screen) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
            return;
        }
        fragmentManager.beginTransaction()
                .replace(containerId, screen.getFragment())
                .addToBackStack(screen.getScreenKey())
                .commit();
        fragmentManager.executePendingTransactions();
    }

    private void back() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    private void backTo(SupportAppScreen screen) {
        if (screen == null) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Pops at once and, for a key not on the stack, pops nothing; Cicerone pops
            // asynchronously and then clears the whole chain.
            fragmentManager.popBackStackImmediate(screen.getScreenKey(), 0);
        }
    }
}

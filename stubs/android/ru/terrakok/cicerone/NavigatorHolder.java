// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

/** Where the visible activity plugs its navigator in while it is resumed. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}

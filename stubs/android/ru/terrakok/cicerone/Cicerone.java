// Stand-in for Cicerone (ru.terrakok.cicerone 5.x, not served by any registry here): a small
// router that queues navigation commands until an activity's navigator carries them out.
package ru.terrakok.cicerone;

/** Pairs a router with the holder its navigator is set on. */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static <T extends BaseRouter> Cicerone<T> create(T router) {
        return new Cicerone<>(router);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.commandBuffer;
    }
}

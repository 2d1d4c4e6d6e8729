/*
 * Advances World with a fresh id from World.nextId() on a separate thread.
 */
package unnamed;

public final class StateRefreshThread extends Thread {
    public final void run()
    {
        int id = World.nextId();
        World.advance(id);
    }

    StateRefreshThread(World m) {}
}

/*
 * On its own thread, passes a fresh World.nextId() and the stored index to World.setPhase.
 */
package unnamed;

public final class IndexedRefreshThread extends Thread {

    public final void run() {
        World.setPhase(World.nextId(), index);
    }

    IndexedRefreshThread(World list, int i) {
        this.index = i;
    }

    private final int index;
}

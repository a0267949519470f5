// Stand-in for Forge 36's Event: the base of every event; it can be cancelled.
package net.minecraftforge.eventbus.api;

/**
 * Any event can be cancelled here; Forge throws for one not marked cancelable.
 */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) { this.canceled = cancel; }
}

// Stand-in for Minecraft 1.16.5's KeyBinding: a named key that queues presses until they are consumed.
package net.minecraft.client.settings;

public class KeyBinding {
    private final String description;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
    }

    /** is pressed: consumes one queued press */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** description (translation key) */
    public String func_151464_g() { return description; }

    /** Plain: queues one press of the key. */
    public void press() { pressTime++; }
}

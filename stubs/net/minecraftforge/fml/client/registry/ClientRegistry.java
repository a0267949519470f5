// Stand-in for Forge 36's ClientRegistry: keeps the registered key bindings.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    public static synchronized void registerKeyBinding(KeyBinding key) { KEY_BINDINGS.add(key); }

    /** Plain: the registered key bindings, in order. */
    public static synchronized List<KeyBinding> keyBindings() { return new ArrayList<>(KEY_BINDINGS); }
}

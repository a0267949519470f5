// Stand-in for Forge 36's ParticleFactoryRegisterEvent: posted on the mod bus when particle factories are to be registered.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ParticleFactoryRegisterEvent extends Event {
    public ParticleFactoryRegisterEvent() {}
}

// Stand-in for Forge 36's FMLClientSetupEvent: client setup, with work queued to run after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}

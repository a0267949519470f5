// Stand-in for Forge 36's FMLCommonSetupEvent: common setup, with work queued to run after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}

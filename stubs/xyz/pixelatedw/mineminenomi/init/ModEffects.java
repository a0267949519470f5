// Stand-in for Mine Mine no Mi's ModEffects: the status effects Mine Mine no Mi registers.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.potion.Effect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

public class ModEffects {
    public static final RegistryObject<Effect> PARALYSIS = effect("paralysis");
    public static final RegistryObject<Effect> MOVEMENT_BLOCKED = effect("movement_blocked");
    public static final RegistryObject<Effect> KAIROSEKI_WEAKNESS = effect("kairoseki_weakness");

    private static RegistryObject<Effect> effect(String name) {
        return RegistryObject.of(new ResourceLocation("mineminenomi", name), () -> new Effect("mineminenomi:" + name));
    }
}

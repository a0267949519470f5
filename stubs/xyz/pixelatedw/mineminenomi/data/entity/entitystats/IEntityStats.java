// Stand-in for Mine Mine no Mi's IEntityStats: an entity's doriki, race, sub-race and fighting style.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import net.minecraft.util.ResourceLocation;

public interface IEntityStats {
    double getDoriki();

    ResourceLocation getRace();

    /** The sub-race path, "" for none. */
    String getSubRace();

    ResourceLocation getFightingStyle();
}

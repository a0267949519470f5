// Stand-in for Mine Mine no Mi's IEntityStats: an entity's doriki, race, sub-race and fighting style.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import net.minecraft.util.ResourceLocation;

public interface IEntityStats {
    double getDoriki();

    void setDoriki(double doriki);

    ResourceLocation getRace();

    void setRace(ResourceLocation race);

    /** The sub-race path, "" for none. */
    String getSubRace();

    void setSubRace(String subRace);

    ResourceLocation getFightingStyle();

    void setFightingStyle(ResourceLocation style);
}

// Stand-in for Mine Mine no Mi's EntityStatsCapability: an entity's stats; nothing in the stand-in changes them, so every entity has a new one's (human swordsman, 0 doriki).
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

public class EntityStatsCapability {
    private static final IEntityStats NEW_ENTITY = new EntityStats();

    public static IEntityStats get(LivingEntity entity) { return NEW_ENTITY; }

    private static class EntityStats implements IEntityStats {
        private final double doriki = 0;
        private final ResourceLocation race = new ResourceLocation("mineminenomi", "human");
        private final String subRace = "";
        private final ResourceLocation style = new ResourceLocation("mineminenomi", "swordsman");

        @Override public double getDoriki() { return doriki; }
        @Override public ResourceLocation getRace() { return race; }
        @Override public String getSubRace() { return subRace; }
        @Override public ResourceLocation getFightingStyle() { return style; }
    }
}

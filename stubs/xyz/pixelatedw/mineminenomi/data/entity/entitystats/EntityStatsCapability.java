// Stand-in for Mine Mine no Mi's EntityStatsCapability: each entity's stats, keyed by its UUID (a new entity: human swordsman, 0 doriki).
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

public class EntityStatsCapability {
    private static final Map<UUID, IEntityStats> DATA = new ConcurrentHashMap<>();

    public static IEntityStats get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity.func_110124_au(), id -> new EntityStats());
    }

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

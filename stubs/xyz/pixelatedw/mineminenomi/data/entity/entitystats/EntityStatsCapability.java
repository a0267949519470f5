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
        private volatile double doriki = 0;
        private volatile ResourceLocation race = new ResourceLocation("mineminenomi", "human");
        private volatile String subRace = "";
        private volatile ResourceLocation style = new ResourceLocation("mineminenomi", "swordsman");

        @Override public double getDoriki() { return doriki; }
        @Override public void setDoriki(double doriki) { this.doriki = doriki; }
        @Override public ResourceLocation getRace() { return race; }
        @Override public void setRace(ResourceLocation race) { this.race = race; }
        @Override public String getSubRace() { return subRace; }
        @Override public void setSubRace(String subRace) { this.subRace = subRace; }
        @Override public ResourceLocation getFightingStyle() { return style; }
        @Override public void setFightingStyle(ResourceLocation style) { this.style = style; }
    }
}

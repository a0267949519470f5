// Stand-in for Minecraft 1.16.5's IndirectEntityDamageSource: damage dealt through a projectile; the shooter is credited.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity indirect;

    public IndirectEntityDamageSource(String type, Entity direct, Entity indirect) {
        super(type, direct);
        this.indirect = indirect;
    }

    @Override
    public Entity func_76364_f() { return field_76386_o; }

    @Override
    public Entity func_76346_g() { return indirect; }
}

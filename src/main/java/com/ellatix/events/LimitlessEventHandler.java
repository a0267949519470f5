/*
 * Hooks two Forge events to apply ability effects. On any living entity taking damage, a player
 * with Infinity has the hit cancelled, unless the source is the mod's own damage type or carries
 * one of five checked source flags. When the damage comes from a player on the server, active
 * abilities then multiply the amount and spawn effect entities. On each player's server tick,
 * saiyan owners gain hunger exhaustion, a persistent limitless-owner flag is refreshed from the
 * devil fruit capability, and that flag keeps Night Vision applied.
 */
package com.ellatix.events;

import com.ellatix.ability.HakiAbility;
import com.ellatix.ability.InfinityAbility;
import com.ellatix.ability.KaiokenAbility;
import com.ellatix.ability.KiImbuedFistsAbility;
import com.ellatix.ability.SuperSaiyanAbility;
import com.ellatix.entity.BlackFlashEntity;
import com.ellatix.entity.KiWaveEntity;
import com.ellatix.entity.ModEntities;
import com.ellatix.init.LimitlessItems;
import com.ellatix.init.ModParticles;
import com.ellatix.util.LimitlessDamage;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class LimitlessEventHandler {

    /**
     * Persistent-data key caching whether the player's devil fruit is the limitless fruit;
     * refreshed every 100 ticks and read every 60.
     */
    private static final String NBT_LIMITLESS_OWNER = "limitless_fruit_owner";

    // ===== INFINITY — cancel non-bypass damage =================================

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLivingHurt(LivingHurtEvent event) {
        // Victim-side cancellation is checked first; a cancelled hit returns before any
        // attacker-side multipliers or effects run.
        LivingEntity victim = event.getEntityLiving();
        DamageSource src    = event.getSource();

        // ----- victim side: Infinity -----
        if (victim instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) victim;
            // Hits whose damage type string matches LimitlessDamage.TYPE, as the slash entity
            // deals, always get past Infinity.
            boolean isLimitlessAbility = LimitlessDamage.TYPE.equals(src.func_76355_l());
            if (hasInfinity(player) && !isLimitlessAbility
                    && !src.func_76363_c() && !src.func_82725_o()
                    && !src.func_151517_h() && !src.func_76347_k()
                    && !src.func_94541_c()) {
                // Cancelling stops the damage entirely, not just reducing it to zero.
                event.setCanceled(true);
                return;
            }
        }

        // ----- attacker side: Black Flash -----
        if (!(src.func_76346_g() instanceof PlayerEntity)) return;
        PlayerEntity attacker = (PlayerEntity) src.func_76346_g();
        // Sounds, messages and entity spawns happen only on the server.
        if (attacker.field_70170_p.field_72995_K) return;

        // A fist hit needs an empty main hand and the attacker as the direct source, so
        // projectiles and held weapons don't count.
        boolean isFistHit = attacker.func_184614_ca().func_190926_b()
                && src.func_76364_f() == attacker;
        if (HakiAbility.isHakiActive(attacker) && isFistHit) {
            // Multipliers stack on the running amount: 4 damage with Haki fist, Ki fists, Kaioken
            // and Super Saiyan all active becomes 4×2×2×1.5×1.5 = 36.
            event.setAmount(event.getAmount() * 2.0F);

            spawnBlackFlashEntity(attacker, victim);

            attacker.field_70170_p.func_184148_a(null,
                attacker.func_226277_ct_(), attacker.func_226278_cu_(), attacker.func_226281_cx_(),
                SoundEvents.field_187539_bB,
                SoundCategory.PLAYERS, 0.5F, 1.8F);
            attacker.field_70170_p.func_184148_a(null,
                attacker.func_226277_ct_(), attacker.func_226278_cu_(), attacker.func_226281_cx_(),
                SoundEvents.field_187752_dd,
                SoundCategory.PLAYERS, 0.4F, 2.0F);

            // Sent only to the attacker.
            attacker.func_145747_a(
                new StringTextComponent("\u00e2\u0153\u00a6 Black Flash!").func_240699_a_(TextFormatting.DARK_PURPLE),
                attacker.func_110124_au());
        }

        // Ki-Imbued Fists — double melee damage + launch + ki wave
        if (KiImbuedFistsAbility.isActive(attacker) && isFistHit) {
            event.setAmount(event.getAmount() * 2.0F);
            // Launch knockback
            Vector3d away = victim.func_213303_ch()
                    .func_178788_d(attacker.func_213303_ch()).func_72432_b();
            victim.func_213317_d(victim.func_213322_ci()
                    .func_72441_c(away.field_72450_a * 1.8, 0.45, away.field_72449_c * 1.8));
            victim.field_70133_I = true;
            // Spawn KiWave
            spawnKiWave(attacker, victim);
            attacker.field_70170_p.func_184148_a(null,
                    victim.func_226277_ct_(), victim.func_226278_cu_(), victim.func_226281_cx_(),
                    SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 0.6F, 2.0F);
        }

        // Kaioken — amplify all outgoing damage by 50%
        if (KaiokenAbility.isActive(attacker)) {
            event.setAmount(event.getAmount() * 1.5F);
        }

        // Super Saiyan — amplify all outgoing damage by 50%
        if (SuperSaiyanAbility.isActive(attacker)) {
            event.setAmount(event.getAmount() * 1.5F);
        }
    }

    // ===== PLAYER TICK =========================================================

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick at the END phase and only for server players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;
        PlayerEntity player = event.player;

        // Saiyan owners — add a little exhaustion every second
        if (player.getPersistentData().func_74767_n("saiyan_fruit_owner")
                && player.field_70173_aa % 20 == 0) {
            // Adds 0.04 exhaustion every 20 ticks.
            player.func_71024_bL().func_75113_a(0.04F);
        }

        // Keep owner flag fresh
        if (player.field_70173_aa % 100 == 0) {
            boolean isOwner = false;
            // Any exception from the capability lookup leaves isOwner false, so the flag is
            // cleared.
            try {
                IDevilFruit df = DevilFruitCapability.get(player);
                if (df != null) {
                    Item fruit = df.getDevilFruitItem();
                    isOwner = (fruit == LimitlessItems.LIMITLESS_FRUIT.get());
                }
            } catch (Exception ignored) {}
            // Written every 100 ticks whatever the result, so a player who loses the fruit loses
            // the flag at the next refresh.
            player.getPersistentData().func_74757_a(NBT_LIMITLESS_OWNER, isOwner);
        }

        // Keep Night Vision topped up for Limitless owners
        if (player.getPersistentData().func_74767_n(NBT_LIMITLESS_OWNER)
                && player.field_70173_aa % 60 == 0) {
            // A 200-tick effect renewed every 60 ticks never runs out while the flag is set;
            // ambient and particles are off.
            player.func_195064_c(new EffectInstance(Effects.field_76439_r, 200, 0, false, false));
        }
    }

    // ===== HELPERS =============================================================

    private void spawnBlackFlashEntity(PlayerEntity attacker, LivingEntity target) {
        // Both spawn helpers do nothing outside a server world or if the entity type yields null.
        if (!(attacker.field_70170_p instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) attacker.field_70170_p;
        BlackFlashEntity flash = ModEntities.BLACK_FLASH.get().func_200721_a(world);
        if (flash == null) return;

        double cx = target.func_226277_ct_();
        // Centers the flash at mid-height: a 1.8-tall target puts it 0.9 above the feet.
        double cy = target.func_226278_cu_() + target.func_213302_cg() * 0.5;
        double cz = target.func_226281_cx_();
        flash.func_70107_b(cx, cy, cz);
        world.func_217376_c(flash);
    }

    private void spawnKiWave(PlayerEntity attacker, LivingEntity target) {
        if (!(attacker.field_70170_p instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) attacker.field_70170_p;
        KiWaveEntity wave = ModEntities.KI_WAVE.get().func_200721_a(world);
        if (wave == null) return;
        double cx = target.func_226277_ct_();
        double cy = target.func_226278_cu_() + target.func_213302_cg() * 0.5;
        double cz = target.func_226281_cx_();
        // The wave sits 0.3 above the target's feet, while the burst particle uses the mid-height
        // cy.
        wave.func_70107_b(cx, target.func_226278_cu_() + 0.3, cz);
        world.func_217376_c(wave);
        world.func_195598_a(ModParticles.ENERGY_BURST.get(), cx, cy, cz, 1, 0, 0, 0, 0);
    }

    private boolean hasInfinity(PlayerEntity player) {
        return InfinityAbility.isInfinityActive(player);
    }
}

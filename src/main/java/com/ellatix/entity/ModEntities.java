/*
 * Declares fifteen entity types, each as a RegistryObject whose builder lambda supplies the
 * constructor, the MISC classification, hitbox width and height, two integer settings and an id
 * string. The lambdas are suppliers, so no builder runs when this class loads; DeferredRegister
 * invokes them during registration, and only after that does each RegistryObject resolve.
 */
package com.ellatix.entity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers every custom entity type under the ellatix namespace. ENTITY_TYPES must be
 * registered on the mod event bus before any RegistryObject.get().
 */
public class ModEntities {

    /**
     * Every entry goes through this one register, so each id has the form ellatix:<name>; renaming
     * a name changes the id that saved entities of that type are stored under.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "ellatix");

    /**
     * The constructor reference must accept (EntityType, World), the shape MaximumBlueOrbEntity
     * and PurpleChargeEntity declare. In every entry, the register name and the func_206830_a
     * string are identical; keep them paired. At 3 by 3, this is the largest orb, against 0.8 for
     * red and blue and 1.5 for maximum blue.
     */
    public static final RegistryObject<EntityType<PurpleOrbEntity>> PURPLE_ORB =
            ENTITY_TYPES.register("purple_orb",
                    () -> EntityType.Builder.<PurpleOrbEntity>func_220322_a(PurpleOrbEntity::new, EntityClassification.MISC)
                            .func_220321_a(3.0F, 3.0F)
                            .func_233606_a_(64)
                            .func_233608_b_(1)
                            .func_206830_a("purple_orb"));

    public static final RegistryObject<EntityType<RedOrbEntity>> RED_ORB =
            ENTITY_TYPES.register("red_orb",
                    () -> EntityType.Builder.<RedOrbEntity>func_220322_a(RedOrbEntity::new, EntityClassification.MISC)
                            .func_220321_a(0.8F, 0.8F)
                            .func_233606_a_(64)
                            .func_233608_b_(1)
                            .func_206830_a("red_orb"));

    public static final RegistryObject<EntityType<BlueOrbEntity>> BLUE_ORB =
            ENTITY_TYPES.register("blue_orb",
                    () -> EntityType.Builder.<BlueOrbEntity>func_220322_a(BlueOrbEntity::new, EntityClassification.MISC)
                            .func_220321_a(0.8F, 0.8F)
                            .func_233606_a_(64)
                            .func_233608_b_(1)
                            .func_206830_a("blue_orb"));

    /**
     * At 32, the func_233606_a_ value is the lowest of all fifteen entries; the others use 48, 64
     * or 80.
     */
    public static final RegistryObject<EntityType<BlackFlashEntity>> BLACK_FLASH =
            ENTITY_TYPES.register("black_flash",
                    () -> EntityType.Builder.<BlackFlashEntity>func_220322_a(BlackFlashEntity::new, EntityClassification.MISC)
                            .func_220321_a(0.1F, 0.1F)   // invisible hitbox
                            .func_233606_a_(32)
                            .func_233608_b_(1)
                            .func_206830_a("black_flash"));
                            
    /**
     * MaximumBlueOrbEntity sets field_70145_X in its constructor and otherwise relies on this 1.5
     * box.
     */
    public static final RegistryObject<EntityType<MaximumBlueOrbEntity>> MAXIMUM_BLUE_ORB =
            ENTITY_TYPES.register("maximum_blue_orb",
                    () -> EntityType.Builder.<MaximumBlueOrbEntity>func_220322_a(MaximumBlueOrbEntity::new, EntityClassification.MISC)
                            .func_220321_a(1.5F, 1.5F)
                            .func_233606_a_(64)
                            .func_233608_b_(1)
                            .func_206830_a("maximum_blue_orb"));

    /**
     * At 10 by 10, this is the largest hitbox registered here.
     */
    public static final RegistryObject<EntityType<DomainIconEntity>> DOMAIN_ICON =
            ENTITY_TYPES.register("domain_icon",
                    () -> EntityType.Builder.<DomainIconEntity>func_220322_a(DomainIconEntity::new, EntityClassification.MISC)
                            .func_220321_a(10.0F, 10.0F)
                            .func_233606_a_(64)
                            .func_233608_b_(1)
                            .func_206830_a("domain_icon"));
    
    // ── Saiyan ────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<KiBlastEntity>> KI_BLAST =
            ENTITY_TYPES.register("ki_blast", () -> EntityType.Builder.<KiBlastEntity>func_220322_a(
                    KiBlastEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F).func_233606_a_(64).func_233608_b_(1)
                    .func_206830_a("ki_blast"));

    /**
     * Uses 48 for func_233606_a_, which no other entry shares.
     */
    public static final RegistryObject<EntityType<KiWaveEntity>> KI_WAVE =
            ENTITY_TYPES.register("ki_wave", () -> EntityType.Builder.<KiWaveEntity>func_220322_a(
                    KiWaveEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.1F, 0.1F).func_233606_a_(48).func_233608_b_(1)
                    .func_206830_a("ki_wave"));

    /**
     * Shares the func_233606_a_ value of 80 with BOAT, SUKUNA_SLASH and FUGA_PROJECTILE.
     */
    public static final RegistryObject<EntityType<KiBeamEntity>> KI_BEAM =
            ENTITY_TYPES.register("ki_beam", () -> EntityType.Builder.<KiBeamEntity>func_220322_a(
                    KiBeamEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.1F, 0.1F).func_233606_a_(80).func_233608_b_(1)
                    .func_206830_a("ki_beam"));

    /**
     * AURA and BOAT are the only entries whose width and height differ; here the box is taller
     * than it is wide.
     */
    public static final RegistryObject<EntityType<AuraEntity>> AURA =
            ENTITY_TYPES.register("aura", () -> EntityType.Builder.<AuraEntity>func_220322_a(
                    AuraEntity::new, EntityClassification.MISC)
                    .func_220321_a(2.0F, 3.5F).func_233606_a_(64).func_233608_b_(1)
                    .func_206830_a("aura"));

    // ── Red and Purple charges ───────────────────────────────────────────────
    public static final RegistryObject<EntityType<RedChargeEntity>> RED_CHARGE =
            ENTITY_TYPES.register("red_charge",
                    () -> EntityType.Builder.<RedChargeEntity>func_220322_a(
                            RedChargeEntity::new, EntityClassification.MISC)
                            .func_220321_a(0.1F, 0.1F).func_233606_a_(64).func_233608_b_(1)
                            .func_206830_a("red_charge"));

    /**
     * PurpleChargeEntity moves itself to its owner on each update and removes itself after 20
     * updates, so its 0.1 box only matters while it is alive.
     */
    public static final RegistryObject<EntityType<PurpleChargeEntity>> PURPLE_CHARGE =
            ENTITY_TYPES.register("purple_charge",
                    () -> EntityType.Builder.<PurpleChargeEntity>func_220322_a(
                            PurpleChargeEntity::new, EntityClassification.MISC)
                            .func_220321_a(0.1F, 0.1F).func_233606_a_(64).func_233608_b_(1)
                            .func_206830_a("purple_charge"));

    // ── Boat ────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<BaseBoatEntity>> BOAT =
            ENTITY_TYPES.register("boat", () -> EntityType.Builder.<BaseBoatEntity>func_220322_a(
                    BaseBoatEntity::new, EntityClassification.MISC)
                    .func_220321_a(2.0F, 1.4F)
                    .func_233606_a_(80)
                    .func_233608_b_(3)
                    .func_206830_a("boat"));

    // ── Sukuna ────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<SukunaSlashEntity>> SUKUNA_SLASH =
            ENTITY_TYPES.register("sukuna_slash", () -> EntityType.Builder.<SukunaSlashEntity>func_220322_a(
                    SukunaSlashEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F).func_233606_a_(80).func_233608_b_(1)
                    .func_206830_a("sukuna_slash"));

    // ── Fuga ──────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<FugaProjectileEntity>> FUGA_PROJECTILE =
            ENTITY_TYPES.register("fuga_projectile", () -> EntityType.Builder.<FugaProjectileEntity>func_220322_a(
                    FugaProjectileEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F).func_233606_a_(80).func_233608_b_(1)
                    .func_206830_a("fuga_projectile"));
}

/*
 * Declares the mod's items in a deferred register under the ellatix namespace: three AkumaNoMiItem
 * fruits and one sword. Each entry is a supplier, so the fruit and katana objects are built only
 * when the register, once attached to an event bus, handles the item registry event. Each fruit
 * takes a name, a tier, a FruitType and an array of AbilityCore INSTANCE singletons.
 */
package com.ellatix.init;

import com.ellatix.ability.BlueAbility;
import com.ellatix.ability.CleaveAbility;
import com.ellatix.ability.DismantleAbility;
import com.ellatix.ability.DomainExpansionAbility;
import com.ellatix.ability.FugaAbility;
import com.ellatix.ability.HakiAbility;
import com.ellatix.ability.InfinityAbility;
import com.ellatix.ability.KaiokenAbility;
import com.ellatix.ability.KiBeamAbility;
import com.ellatix.ability.KiBlastAbility;
import com.ellatix.ability.KiImbuedFistsAbility;
import com.ellatix.ability.LimitlessFlyAbility;
import com.ellatix.ability.LimitlessNightVisionPassive;
import com.ellatix.ability.LimitlessScanPassive;
import com.ellatix.ability.MalevolentShrineAbility;
import com.ellatix.ability.MaximumBlueAbility;
import com.ellatix.ability.PurpleAbility;
import com.ellatix.ability.RCTAbility;
import com.ellatix.ability.RedAbility;
import com.ellatix.ability.SaiyanFlyAbility;
import com.ellatix.ability.SaiyanHungerAbility;
import com.ellatix.ability.SpiderwebAbility;
import com.ellatix.ability.SuperSaiyanAbility;
import com.ellatix.ability.WorldCuttingAbility;
import com.ellatix.item.CleaveKatanaItem;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Holds only static registry handles, and other code reads LIMITLESS_FRUIT and the rest through
 * get() once registration has run.
 */
public class LimitlessItems {
    /**
     * Declared before the entries that call it, since static fields initialise in text order and a
     * later declaration would leave it null when the fruits register.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ellatix");

    // ── Fruits ────────────────────────────────────────────────────────────────
    // AkumaNoMiItem constructor: String name, int tier, FruitType type, AbilityCore[] abilities

    public static final RegistryObject<AkumaNoMiItem> LIMITLESS_FRUIT = ITEMS.register("limitless_no_mi",
            () -> new AkumaNoMiItem(
                    "Limitless", 1, FruitType.PARAMECIA,
                    new AbilityCore[]{
                            InfinityAbility.INSTANCE,
                            BlueAbility.INSTANCE,
                            MaximumBlueAbility.INSTANCE,
                            RedAbility.INSTANCE,
                            PurpleAbility.INSTANCE,
                            DomainExpansionAbility.INSTANCE,
                            HakiAbility.INSTANCE,
                            RCTAbility.INSTANCE,
                            LimitlessFlyAbility.INSTANCE,
                            LimitlessNightVisionPassive.INSTANCE,
                            LimitlessScanPassive.INSTANCE
                    }
            ));

    /**
     * Same constructor shape with seven abilities under saiyan_no_mi; the registry name and the
     * display string passed first are separate values, so renaming one does not change the other.
     */
    public static final RegistryObject<AkumaNoMiItem> SAIYAN_FRUIT = ITEMS.register("saiyan_no_mi",
            () -> new AkumaNoMiItem(
                    "Saiyan", 1, FruitType.PARAMECIA,
                    new AbilityCore[]{
                            KiBlastAbility.INSTANCE,
                            KiBeamAbility.INSTANCE,
                            KiImbuedFistsAbility.INSTANCE,
                            KaiokenAbility.INSTANCE,
                            SuperSaiyanAbility.INSTANCE,
                            SaiyanFlyAbility.INSTANCE,
                            SaiyanHungerAbility.INSTANCE
                    }
            ));

    /**
     * Six abilities under shrine_no_mi, again tier 1 Paramecia.
     */
    public static final RegistryObject<AkumaNoMiItem> SHRINE_FRUIT = ITEMS.register("shrine_no_mi",
            () -> new AkumaNoMiItem(
                    "Shrine", 1, FruitType.PARAMECIA,
                    new AbilityCore[]{
                            CleaveAbility.INSTANCE,
                            DismantleAbility.INSTANCE,
                            SpiderwebAbility.INSTANCE,
                            FugaAbility.INSTANCE,
                            WorldCuttingAbility.INSTANCE,
                            MalevolentShrineAbility.INSTANCE
                    }
            ));

    // ── Weapons ───────────────────────────────────────────────────────────────
    public static final RegistryObject<CleaveKatanaItem> CLEAVE_KATANA =
            ITEMS.register("cleave_katana", CleaveKatanaItem::new);
}

// Stand-in for Mine Mine no Mi's AkumaNoMiItem: a devil fruit item; eating it stores the fruit and gives its abilities.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

public class AkumaNoMiItem extends Item {
    private final String name;
    private final AbilityCore<?>[] abilities;

    /**
     * The tier and the type are dropped here, while the mod's fruit item keeps both.
     */
    public AkumaNoMiItem(String name, int tier, FruitType type, AbilityCore<?>[] abilities) {
        super(new Item.Properties());
        this.name = name;
        this.abilities = abilities.clone();
    }

    public String getDevilFruitName() { return name; }

    public AbilityCore<?>[] getAbilities() { return abilities.clone(); }

    /** Eating the fruit: it is stored in the eater's devil-fruit data and each core gives the eater an ability. */
    public void eat(PlayerEntity player) {
        DevilFruitCapability.get(player).setDevilFruit(this);
        IAbilityData data = AbilityDataCapability.get(player);
        for (AbilityCore<?> core : abilities) data.addAbility(core.createAbility());
    }
}

// Stand-in for Mine Mine no Mi's IDevilFruit: the devil fruit an entity has eaten.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public interface IDevilFruit {
    /** The fruit eaten, or null. */
    AkumaNoMiItem getDevilFruitItem();

    /** The registry name of the fruit eaten, if any. */
    Optional<ResourceLocation> getDevilFruit();

    boolean hasAnyDevilFruit();

    void setDevilFruit(AkumaNoMiItem fruit);
}

/*
 * A Netherite-tier sword with damage modifier 7 and speed modifier -2.4, stacking to one and shown
 * in one item group.
 */
package com.ellatix.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemTier;
import net.minecraft.item.SwordItem;

public class CleaveKatanaItem extends SwordItem {

    public CleaveKatanaItem() {
        super(ItemTier.NETHERITE, 7, -2.4f,
                new Item.Properties().func_200917_a(1).func_200916_a(ItemGroup.field_78037_j));
    }
}

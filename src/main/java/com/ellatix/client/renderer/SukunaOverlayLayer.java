package com.ellatix.client.renderer;

import com.ellatix.init.LimitlessItems;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Stacks an additional texture on top of the player's head while they're a
 * Shrine wielder. Because this is added as an extra {@link LayerRenderer}
 * on the vanilla player render pipeline, it follows the head model's
 * vanilla animations without any animation code of its own.
 */
@OnlyIn(Dist.CLIENT)
public class SukunaOverlayLayer
        extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/sukuna_overlay.png");

    public SukunaOverlayLayer(IEntityRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> renderer)
    {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight,
                               AbstractClientPlayerEntity entity, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Checked on every render call, so the overlay disappears on the next frame after the
        // fruit is lost.
        if (!hasShrineFruit(entity)) return;

        // Render only the head cube, fully lit.
        this.func_215332_c().field_78116_c.func_228308_a_(
                matrixStack,
                buffer.getBuffer(RenderType.func_228644_e_(TEXTURE)),
                0xF000F0,
                OverlayTexture.field_229196_a_);
    }

    private static boolean hasShrineFruit(AbstractClientPlayerEntity player)
    {
        // Treat any failure as "no fruit" rather than crashing the renderer.
        try
        {
            // Any exception from the capability lookup lands in the catch below and reads as no
            // fruit instead of leaving the layer.
            IDevilFruit df = DevilFruitCapability.get(player);
            // A missing capability, or one holding no fruit, means no overlay.
            if (df == null || !df.hasAnyDevilFruit()) return false;
            // Reference comparison, so only the exact instance returned by SHRINE_FRUIT.get()
            // matches.
            return df.getDevilFruitItem() == LimitlessItems.SHRINE_FRUIT.get();
        }
        catch (Exception e)
        {
            return false;
        }
    }
}

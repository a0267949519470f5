/*
 * For players whose devil fruit is the limitless fruit, redraws the player model's head with an
 * extra overlay texture at full brightness. The parent player renderer calls the layer method each
 * frame, and hasLimitlessFruit decides whether anything is drawn.
 */
package com.ellatix.client.renderer;

import com.ellatix.init.LimitlessItems;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

@OnlyIn(Dist.CLIENT)
public class BlueEyesLayer extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ellatix", "textures/entity/blue_eyes_overlay.png");

    public BlueEyesLayer(IEntityRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack stack,
                                IRenderTypeBuffer buffer,
                                int packedLight,
                                AbstractClientPlayerEntity player,
                                float limbSwing, float limbSwingAmount,
                                float partialTicks, float ageInTicks,
                                float netHeadYaw, float headPitch) {

        // Players without the fruit get no overlay; this check runs on every frame.
        if (!hasLimitlessFruit(player)) return;

        PlayerModel<AbstractClientPlayerEntity> model = this.func_215332_c();

        // The head part carries the pose the parent renderer set for this frame, so the overlay
        // follows head turns.
        ModelRenderer head = model.field_78116_c;

        IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.func_228652_i_(TEXTURE));

        // 15728880 is the same packed-light value the projectile renderers name FULL_BRIGHT, so
        // the overlay ignores the player's local light.
        head.func_228308_a_(
                stack,
                vertexBuilder,
                15728880,
                OverlayTexture.field_229196_a_
        );
    }

    /**
     * Returns true only when the capability is present, holds a fruit, and that fruit's item is
     * the very object registered as the limitless fruit (a reference comparison). Any exception
     * during the lookup counts as no fruit, so a failure hides the overlay rather than breaking
     * rendering.
     */
    private static boolean hasLimitlessFruit(AbstractClientPlayerEntity player) {
        try {
            IDevilFruit df = DevilFruitCapability.get(player);
            if (df == null || !df.hasAnyDevilFruit()) return false;
            return df.getDevilFruitItem() == LimitlessItems.LIMITLESS_FRUIT.get();
        } catch (Exception e) {
            return false;
        }
    }
}

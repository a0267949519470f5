/*
 * Renderer for the domain icon entity that draws nothing and casts no shadow; the only value it
 * supplies is the texture lookup.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.DomainIconEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

public class DomainIconRenderer extends EntityRenderer<DomainIconEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/domain_icon.png");

    public DomainIconRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(DomainIconEntity entity) {
        return TEXTURE;
    }

    /**
     * The body is empty and never calls super, so none of the base renderer's drawing runs for
     * this entity either.
     */
    @Override
    public void func_225623_a_(DomainIconEntity entity, float entityYaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight) {

    }
}

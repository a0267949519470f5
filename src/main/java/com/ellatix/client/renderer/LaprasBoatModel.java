/*
 * Builds a fixed boat shape for BaseBoatEntity from boxes on one root part, lapras, plus fifteen
 * angled cube_r parts attached to it. All geometry is set once in the constructor. func_225598_a_
 * then passes its arguments only to lapras, and func_225597_a_ is empty, so the shape never
 * depends on the entity. setAngle is the helper that writes a part's three angle fields.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.BaseBoatEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;

public class LaprasBoatModel extends EntityModel<BaseBoatEntity> {
    /**
     * Root part: holds the main box list and is the only part func_225598_a_ calls on.
     */
    private final ModelRenderer lapras;
    /**
     * cube_r1 to cube_r15 are each assigned once in the constructor and attached to lapras with
     * func_78792_a; no other method reads them.
     */
    private final ModelRenderer cube_r1;
    private final ModelRenderer cube_r2;
    private final ModelRenderer cube_r3;
    private final ModelRenderer cube_r4;
    private final ModelRenderer cube_r5;
    private final ModelRenderer cube_r6;
    private final ModelRenderer cube_r7;
    private final ModelRenderer cube_r8;
    private final ModelRenderer cube_r9;
    private final ModelRenderer cube_r10;
    private final ModelRenderer cube_r11;
    private final ModelRenderer cube_r12;
    private final ModelRenderer cube_r13;
    private final ModelRenderer cube_r14;
    private final ModelRenderer cube_r15;

    public LaprasBoatModel() {
        // Both are set to 256 before any part exists; every int pair later given to func_78784_a
        // stays inside that, the largest values being 184 and 139.
        this.field_78090_t = 256;
        this.field_78089_u = 256;

        this.lapras = new ModelRenderer(this);
        this.lapras.func_78793_a(0.0F, 24.0F, -6.0F);
        // Each func_228303_a_ call here takes six floats, then 0.0F and false. Several calls come
        // in pairs that reflect across x = 0: one call's first float equals minus the sum of the
        // other's first and fourth floats, and the remaining floats match. Calls whose first float
        // is minus half their fourth reflect onto themselves, as this one does with -8 and 16.
        this.lapras.func_78784_a(0, 78).func_228303_a_(-8.0F, -1.0F, -8.0F, 16.0F, 1.0F, 32.0F, 0.0F, false);
        this.lapras.func_78784_a(0, 0).func_228303_a_(-9.0F, -8.6F, -9.0F, 18.0F, 7.6F, 35.0F, 0.0F, false);
        this.lapras.func_78784_a(94, 20).func_228303_a_(-7.0F, -9.6F, 26.0F, 14.0F, 7.6F, 2.0F, 0.0F, false);
        // Reflected pair: 8 with width 1 pairs with -(8 + 1) = -9.
        this.lapras.func_78784_a(96, 78).func_228303_a_(8.0F, -10.6F, -9.0F, 1.0F, 2.0F, 35.0F, 0.0F, false);
        this.lapras.func_78784_a(184, 102).func_228303_a_(-9.0F, -10.6F, -9.0F, 1.0F, 2.0F, 35.0F, 0.0F, false);
        // Reflected pair that reuses one texture pair, (106, 134), for both halves; -8 with 5
        // pairs with 3.
        this.lapras.func_78784_a(106, 134).func_228303_a_(-8.0F, -10.6F, -9.0F, 5.0F, 2.0F, 1.0F, 0.0F, false);
        this.lapras.func_78784_a(106, 134).func_228303_a_(3.0F, -10.6F, -9.0F, 5.0F, 2.0F, 1.0F, 0.0F, false);
        this.lapras.func_78784_a(106, 75).func_228303_a_(-8.0F, -10.6F, 25.0F, 16.0F, 2.0F, 1.0F, 0.0F, false);
        this.lapras.func_78784_a(130, 124).func_228303_a_(-3.0F, -9.0F, -10.0F, 6.0F, 8.0F, 1.0F, 0.0F, false);
        this.lapras.func_78784_a(88, 115).func_228303_a_(-3.0F, -21.0F, -9.0F, 6.0F, 12.0F, 4.0F, 0.0F, false);
        this.lapras.func_78784_a(106, 58).func_228303_a_(-4.0F, -28.0F, -14.0F, 8.0F, 7.0F, 10.0F, 0.0F, false);
        // Reflected pair (4 and -7, fourth float 3), followed by a self-reflecting call centered
        // at -1 with 2.
        this.lapras.func_78784_a(20, 131).func_228303_a_(4.0F, -30.0F, -8.0F, 3.0F, 4.0F, 4.0F, 0.0F, false);
        this.lapras.func_78784_a(80, 131).func_228303_a_(-7.0F, -30.0F, -8.0F, 3.0F, 4.0F, 4.0F, 0.0F, false);
        this.lapras.func_78784_a(94, 131).func_228303_a_(-1.0F, -31.0F, -12.0F, 2.0F, 3.0F, 4.0F, 0.0F, false);
        // One of four equal calls with last floats 4, 3, 6: first float 9 here and in a later call
        // at z 17, matched by two calls at -13, since -(9 + 4) = -13, at z -5 and 17.
        this.lapras.func_78784_a(20, 122).func_228303_a_(9.0F, -5.0F, -5.0F, 4.0F, 3.0F, 6.0F, 0.0F, false);
        this.lapras.func_78784_a(106, 37).func_228303_a_(-7.0F, -12.0F, 5.0F, 14.0F, 3.0F, 18.0F, 0.0F, false);
        // This call and a later one at -7 form a reflected pair, as do the next three calls with
        // their partners at -7 and -8.
        this.lapras.func_78784_a(108, 115).func_228303_a_(5.0F, -15.0F, 5.0F, 2.0F, 3.0F, 8.0F, 0.0F, false);
        this.lapras.func_78784_a(40, 111).func_228303_a_(5.0F, -20.0F, 13.0F, 2.0F, 8.0F, 10.0F, 0.0F, false);
        this.lapras.func_78784_a(12, 133).func_228303_a_(7.0F, -19.0F, 17.0F, 1.0F, 3.0F, 3.0F, 0.0F, false);
        this.lapras.func_78784_a(118, 134).func_228303_a_(-8.0F, -19.0F, 17.0F, 1.0F, 3.0F, 3.0F, 0.0F, false);
        this.lapras.func_78784_a(64, 111).func_228303_a_(-7.0F, -20.0F, 13.0F, 2.0F, 8.0F, 10.0F, 0.0F, false);
        this.lapras.func_78784_a(0, 111).func_228303_a_(-5.0F, -20.0F, 13.0F, 10.0F, 1.0F, 10.0F, 0.0F, false);
        this.lapras.func_78784_a(108, 126).func_228303_a_(-5.0F, -19.0F, 22.0F, 10.0F, 7.0F, 1.0F, 0.0F, false);
        this.lapras.func_78784_a(0, 122).func_228303_a_(-7.0F, -15.0F, 5.0F, 2.0F, 3.0F, 8.0F, 0.0F, false);
        this.lapras.func_78784_a(60, 129).func_228303_a_(-13.0F, -5.0F, 17.0F, 4.0F, 3.0F, 6.0F, 0.0F, false);
        this.lapras.func_78784_a(40, 129).func_228303_a_(-13.0F, -5.0F, -5.0F, 4.0F, 3.0F, 6.0F, 0.0F, false);
        this.lapras.func_78784_a(128, 115).func_228303_a_(9.0F, -5.0F, 17.0F, 4.0F, 3.0F, 6.0F, 0.0F, false);
        // No reflected partner among the lapras calls; cube_r8 supplies it with the same texture
        // pair (0, 133) and a π turn.
        this.lapras.func_78784_a(0, 133).func_228303_a_(9.0F, -6.0F, 7.0F, 3.0F, 3.0F, 3.0F, 0.0F, false);

        // Right-side parts cube_r1, cube_r2 and cube_r10 to cube_r15 all use the same six floats
        // (-1.5, -2.5, -0.5, 3, 4, 1) and first func_78793_a coordinate 10.5; they differ only in
        // the other two coordinates, angle and texture pair.
        this.cube_r1 = new ModelRenderer(this);
        this.cube_r1.func_78793_a(10.5F, -8.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r1);
        // 3.1416 and 1.5708 are π and π/2 to four places; 2.1817 and 0.7418 are about 125 and 42.5
        // degrees.
        setAngle(this.cube_r1, 3.1416F, 0.0F, 0.0F);
        this.cube_r1.func_78784_a(34, 138).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r2 = new ModelRenderer(this);
        this.cube_r2.func_78793_a(10.5F, -1.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r2);
        setAngle(this.cube_r2, 3.1416F, 0.0F, 0.0F);
        this.cube_r2.func_78784_a(106, 137).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        // Left-side parts cube_r3 to cube_r9 share one func_78793_a point, (-10.5, -4.5, 8.5), and
        // a second angle of π. Each moves its shape away from that shared point through its own
        // first three floats, hence values such as -5.6131. Each matches right-side parts by
        // texture pair and first angle: r3 with r10, r4 with r12 and r13, r5 with r14, r6 with r1
        // and r2, r7 with r15, r9 with r11, so a change to one side needs its twin changed too.
        this.cube_r3 = new ModelRenderer(this);
        this.cube_r3.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r3);
        setAngle(this.cube_r3, 2.1817F, 3.1416F, 0.0F);
        this.cube_r3.func_78784_a(66, 138).func_228303_a_(-1.5F, -5.6131F, -0.7617F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r4 = new ModelRenderer(this);
        this.cube_r4.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r4);
        setAngle(this.cube_r4, -1.5708F, 3.1416F, 0.0F);
        this.cube_r4.func_78784_a(16, 139).func_228303_a_(-1.5F, 1.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);
        // cube_r4 and cube_r6 each carry two calls, one offset above and one below the shared
        // point, standing in for two right-side parts apiece.
        this.cube_r4.func_78784_a(8, 139).func_228303_a_(-1.5F, -5.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r5 = new ModelRenderer(this);
        this.cube_r5.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r5);
        setAngle(this.cube_r5, 0.7418F, 3.1416F, 0.0F);
        this.cube_r5.func_78784_a(126, 139).func_228303_a_(-1.5F, -5.6145F, -0.4944F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r6 = new ModelRenderer(this);
        this.cube_r6.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r6);
        setAngle(this.cube_r6, 3.1416F, 3.1416F, 0.0F);
        this.cube_r6.func_78784_a(34, 138).func_228303_a_(-1.5F, 1.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);
        this.cube_r6.func_78784_a(106, 137).func_228303_a_(-1.5F, -5.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r7 = new ModelRenderer(this);
        this.cube_r7.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r7);
        setAngle(this.cube_r7, -0.7418F, 3.1416F, 0.0F);
        this.cube_r7.func_78784_a(82, 139).func_228303_a_(-1.5F, -5.4794F, -0.653F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r8 = new ModelRenderer(this);
        this.cube_r8.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r8);
        // First angle 0, so only the π turn applies; this is the partner of the last lapras call.
        setAngle(this.cube_r8, 0.0F, 3.1416F, 0.0F);
        this.cube_r8.func_78784_a(0, 133).func_228303_a_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, 0.0F, false);

        this.cube_r9 = new ModelRenderer(this);
        this.cube_r9.func_78793_a(-10.5F, -4.5F, 8.5F);
        this.lapras.func_78792_a(this.cube_r9);
        setAngle(this.cube_r9, -2.1817F, 3.1416F, 0.0F);
        this.cube_r9.func_78784_a(58, 138).func_228303_a_(-1.5F, -5.4493F, -0.1236F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r10 = new ModelRenderer(this);
        this.cube_r10.func_78793_a(10.5F, -2.5F, 6.1F);
        this.lapras.func_78792_a(this.cube_r10);
        setAngle(this.cube_r10, 2.1817F, 0.0F, 0.0F);
        this.cube_r10.func_78784_a(66, 138).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r11 = new ModelRenderer(this);
        this.cube_r11.func_78793_a(10.5F, -2.5F, 10.7F);
        this.lapras.func_78792_a(this.cube_r11);
        setAngle(this.cube_r11, -2.1817F, 0.0F, 0.0F);
        this.cube_r11.func_78784_a(58, 138).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r12 = new ModelRenderer(this);
        this.cube_r12.func_78793_a(10.5F, -4.5F, 4.5F);
        this.lapras.func_78792_a(this.cube_r12);
        setAngle(this.cube_r12, -1.5708F, 0.0F, 0.0F);
        this.cube_r12.func_78784_a(16, 139).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r13 = new ModelRenderer(this);
        this.cube_r13.func_78793_a(10.5F, -4.5F, 11.5F);
        this.lapras.func_78792_a(this.cube_r13);
        setAngle(this.cube_r13, -1.5708F, 0.0F, 0.0F);
        this.cube_r13.func_78784_a(8, 139).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r14 = new ModelRenderer(this);
        this.cube_r14.func_78793_a(10.5F, -6.8F, 6.4F);
        this.lapras.func_78792_a(this.cube_r14);
        setAngle(this.cube_r14, 0.7418F, 0.0F, 0.0F);
        this.cube_r14.func_78784_a(126, 139).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);

        this.cube_r15 = new ModelRenderer(this);
        this.cube_r15.func_78793_a(10.5F, -6.8F, 10.4F);
        this.lapras.func_78792_a(this.cube_r15);
        setAngle(this.cube_r15, -0.7418F, 0.0F, 0.0F);
        this.cube_r15.func_78784_a(82, 139).func_228303_a_(-1.5F, -2.5F, -0.5F, 3.0F, 4.0F, 1.0F, 0.0F, false);
    }

    /**
     * Empty body: nothing in the model reads the boat or the five float arguments, so every frame
     * draws the same shape.
     */
    @Override
    public void func_225597_a_(BaseBoatEntity boat, float limbSwing, float limbSwingAmount,
                               float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /**
     * Only lapras receives these arguments; the cube_r parts are not called here, only attached to
     * lapras in the constructor.
     */
    @Override
    public void func_225598_a_(MatrixStack ms, IVertexBuilder vb, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        this.lapras.func_228309_a_(ms, vb, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Writes x, y and z into field_78795_f, field_78796_g and field_78808_h in that order, using
     * the values as given.
     */
    private static void setAngle(ModelRenderer part, float x, float y, float z) {
        part.field_78795_f = x;
        part.field_78796_g = y;
        part.field_78808_h = z;
    }
}

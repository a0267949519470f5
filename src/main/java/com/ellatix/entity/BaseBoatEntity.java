/*
 * Defines a rideable boat that the server steers from its first passenger's movement input, at the
 * speed of the boat's BoatType. Each server tick either drives the boat or counts idle ticks
 * toward despawning. It then snaps the boat's height to a water surface at or just below it and
 * places passengers on the deck. Boarding is allowed only while the boat is empty, and the type
 * and idle counter are saved to and loaded from NBT.
 */
package com.ellatix.entity;

import com.ellatix.boat.BoatType;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class BaseBoatEntity extends Entity {

    /**
     * At the standard 20 ticks per second, 3000 idle ticks is 150 seconds without a player driver.
     */
    private static final int DESPAWN_TICKS = 3000;

    private BoatType boatType = BoatType.SLOOP;
    /**
     * Reset whenever a player drives and saved to NBT, so a reloaded boat keeps counting from
     * where it was.
     */
    private int      ticksUnridden = 0;

    public BaseBoatEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = false;
        this.field_70158_ak = false;
    }

    public void init(BoatType type) { this.boatType = type; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;

        // The driver is the first passenger (see the override below); a non-player passenger does
        // not reset the idle count.
        Entity driver = func_184179_bs();
        if (driver instanceof PlayerEntity) {
            ticksUnridden = 0;
            driveTick((PlayerEntity) driver);
        } else {
            ticksUnridden++;
            if (ticksUnridden >= DESPAWN_TICKS) { func_70106_y(); return; }
        }

        // Runs whether or not the boat is driven, so an idle boat is still held at the water
        // surface.
        clampToWaterSurface();

        // Snap each passenger into seated position on the deck
        for (Entity passenger : func_184188_bt()) {
            double yawRad  = Math.toRadians(field_70177_z);
            // With this negative offset the seat sits 0.3 blocks behind the centre: at yaw 0, dx
            // is 0 and dz is -0.3, while forward motion at yaw 0 is +z.
            double offsetZ = -0.3;
            double dx = -Math.sin(yawRad) * offsetZ;
            double dz =  Math.cos(yawRad) * offsetZ;
            double yOffset = 0.6 + passenger.func_70033_W();
            passenger.func_70107_b(func_226277_ct_() + dx, func_226278_cu_() + yOffset, func_226281_cx_() + dz);
        }
    }

    private void driveTick(PlayerEntity driver) {
        // The boat turns with the driver's yaw even when no movement keys are held.
        this.field_70177_z = driver.field_70177_z;
        this.field_70126_B = this.field_70177_z;

        float fwd  = driver.field_191988_bg;   // W/S
        float str  = driver.field_70702_br;    // A/D
        // With no input there is no move call at all; the boat keeps its place except for the
        // surface snap.
        if (fwd == 0 && str == 0) return;

        float speed  = boatType.getSpeed();
        double yawRad = Math.toRadians(field_70177_z);
        // Strafe input counts for 60% of forward input. At yaw 0 with full forward and full
        // strafe, dx = 0.6 * speed and dz = speed.
        double dx    =  (-Math.sin(yawRad) * fwd + Math.cos(yawRad) * str * 0.6) * speed;
        double dz    =  ( Math.cos(yawRad) * fwd + Math.sin(yawRad) * str * 0.6) * speed;

        // Vertical motion is always 0 here; height comes only from clampToWaterSurface.
        this.func_213315_a(MoverType.SELF, new Vector3d(dx, 0, dz));
    }

    private void clampToWaterSurface() {
        BlockPos above = this.func_233580_cy_();
        BlockPos here  = above.func_177977_b();
        // The boat's own block is checked before the block below, and the first water block found
        // sets the height. With no water in either block, the height is left unchanged.
        for (BlockPos bp : new BlockPos[]{above, here}) {
            if (field_70170_p.func_204610_c(bp).func_206884_a(FluidTags.field_206959_a)) {
                // The surface height is the block's y plus the fluid's height inside that block.
                double surfaceY = bp.func_177956_o() + field_70170_p.func_204610_c(bp).func_215679_a(field_70170_p, bp);
                this.func_70107_b(func_226277_ct_(), surfaceY, func_226281_cx_());
                return;
            }
        }
    }

    @Override
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        // The client always reports success, and the server decides whether mounting happens.
        if (field_70170_p.field_72995_K) return ActionResultType.SUCCESS;
        // Only an empty boat can be boarded, so the boat never has more than one passenger through
        // this path; otherwise PASS is returned.
        if (func_184188_bt().isEmpty()) {
            player.func_184220_m(this);
            field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), SoundEvents.field_193779_I,
                SoundCategory.NEUTRAL, 1f, 1f);
            return ActionResultType.SUCCESS;
        }
        return ActionResultType.PASS;
    }

    /**
     * No passenger steers: the server drives the boat (driveTick), so clients take its position
     * from the server and send no vehicle moves of their own.
     */
    @Override
    public boolean func_184186_bw() { return false; }

    @Nullable
    @Override
    public Entity func_184179_bs() {
        return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0);
    }

    /**
     * Returns true for every damage source.
     */
    @Override
    public boolean func_180431_b(DamageSource source) { return true; }

    @Override protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        // A missing or unknown id falls back to SLOOP.
        boatType     = BoatType.byId(tag.func_74779_i("boatType")).orElse(BoatType.SLOOP);
        ticksUnridden = tag.func_74762_e("ticksUnridden");
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74778_a("boatType",     boatType.getId());
        tag.func_74768_a("ticksUnridden",   ticksUnridden);
    }

    public BoatType getBoatType() { return boatType; }
    public int getTicksUnridden() { return ticksUnridden; }

    @Override
    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}

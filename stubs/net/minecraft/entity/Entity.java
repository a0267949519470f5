// Stand-in for Minecraft 1.16.5's Entity: position, motion, box, riding, saved data and the tick.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final CompoundNBT persistentData = new CompoundNBT();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity ridingEntity;
    private double x, y, z;
    private Vector3d motion = Vector3d.field_186680_a;
    private boolean removed;
    private boolean noGravity;
    private int fire;

    public World field_70170_p;
    public int field_70173_aa;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public boolean field_70145_X;
    public boolean field_70133_I;
    public boolean field_70158_ak;
    public boolean field_70122_E;
    protected final EntityDataManager field_70180_af;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(CompoundNBT tag);
    protected abstract void func_213281_b(CompoundNBT tag);
    public abstract IPacket<?> func_213297_N();

    public void func_70071_h_() {
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        if (fire > 0) {
            // Burns on the first tick of each 20, so a fire that is lit again before it runs out still hurts.
            if (fire % 20 == 0 && this instanceof LivingEntity) {
                ((LivingEntity) this).func_70097_a(DamageSource.field_76370_b, 1.0F);
            }
            fire--;
        }
    }

    public EntityType<?> func_200600_R() { return type; }
    public UUID func_110124_au() { return uuid; }
    public void func_184221_a(UUID uuid) { this.uuid = uuid; }
    public CompoundNBT getPersistentData() { return persistentData; }

    public ITextComponent func_200200_C_() {
        return new StringTextComponent(type.getRegistryName() == null ? getClass().getSimpleName()
                : type.getRegistryName().func_110623_a());
    }

    // ── position and motion ──
    public double func_226277_ct_() { return x; }
    public double func_226278_cu_() { return y; }
    public double func_226281_cx_() { return z; }
    public Vector3d func_213303_ch() { return new Vector3d(x, y, z); }
    public BlockPos func_233580_cy_() { return new BlockPos(x, y, z); }

    public void func_70107_b(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public Vector3d func_213322_ci() { return motion; }
    public void func_213317_d(Vector3d motion) { this.motion = motion; }
    public void func_213293_j(double x, double y, double z) { this.motion = new Vector3d(x, y, z); }

    public boolean func_189652_ae() { return noGravity; }
    public void func_189654_d(boolean noGravity) { this.noGravity = noGravity; }

    /** Moves by the given amount; without noClip the move stops short of a solid block. */
    public void func_213315_a(MoverType type, Vector3d by) {
        boolean landed = false;
        // A solid block in the way up or down stops only the vertical part: the entity lands and still slides sideways.
        if (!field_70145_X && by.field_72448_b != 0
                && field_70170_p.func_180495_p(new BlockPos(x, y + by.field_72448_b, z)).isSolid()) {
            landed = by.field_72448_b < 0;
            if (landed) field_70122_E = true;
            by = new Vector3d(by.field_72450_a, 0, by.field_72449_c);
        }
        double nx = x + by.field_72450_a, ny = y + by.field_72448_b, nz = z + by.field_72449_c;
        if (!field_70145_X && field_70170_p.func_180495_p(new BlockPos(nx, ny, nz)).isSolid()) {
            if (by.field_72448_b < 0) field_70122_E = true;
            return;
        }
        field_70122_E = landed;
        func_70107_b(nx, ny, nz);
    }

    public float func_213311_cf() { return type.getWidth(); }
    public float func_213302_cg() { return type.getHeight(); }
    public float func_70047_e() { return func_213302_cg() * 0.85F; }

    public AxisAlignedBB func_174813_aQ() {
        double w = func_213311_cf() / 2.0;
        return new AxisAlignedBB(x - w, y, z - w, x + w, y + func_213302_cg(), z + w);
    }

    public AxisAlignedBB func_184177_bl() { return func_174813_aQ().func_186662_g(0.5); }

    public Vector3d func_70040_Z() { return Vector3d.func_189986_a(field_70125_A, field_70177_z); }

    public Vector3d func_174824_e(float partialTicks) { return new Vector3d(x, y + func_70047_e(), z); }

    public double func_70068_e(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float func_70032_d(Entity other) { return (float) Math.sqrt(func_70068_e(other)); }

    // ── life ──
    public void func_70106_y() {
        removed = true;
        func_184226_ay();
        if (ridingEntity != null) func_184210_p();
    }

    public boolean func_70089_S() { return !removed; }
    public boolean isRemoved() { return removed; }

    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    public boolean func_180431_b(DamageSource source) { return false; }

    public void func_70015_d(int seconds) { fire = Math.max(fire, seconds * 20); }
    public int func_223314_ad() { return fire; }

    // ── riding ──
    public boolean func_184220_m(Entity vehicle) {
        if (vehicle == this || ridingEntity != null) return false;
        ridingEntity = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void func_184210_p() {
        if (ridingEntity != null) {
            ridingEntity.passengers.remove(this);
            ridingEntity = null;
        }
    }

    public void func_184226_ay() {
        for (Entity p : new ArrayList<>(passengers)) p.func_184210_p();
    }

    public List<Entity> func_184188_bt() { return passengers; }
    public Entity func_184187_bx() { return ridingEntity; }
    public Entity func_184179_bs() { return null; }
    public boolean func_184186_bw() { return false; }
    public double func_70033_W() { return 0.0; }

    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }

    // ── saving ──
    public CompoundNBT func_189511_e(CompoundNBT tag) {
        tag.func_74780_a("x", x); tag.func_74780_a("y", y); tag.func_74780_a("z", z);
        tag.func_74776_a("yaw", field_70177_z); tag.func_74776_a("pitch", field_70125_A);
        tag.func_186854_a("UUID", uuid);
        func_213281_b(tag);
        return tag;
    }

    public void func_70020_e(CompoundNBT tag) {
        func_70107_b(tag.func_74769_h("x"), tag.func_74769_h("y"), tag.func_74769_h("z"));
        field_70177_z = tag.func_74760_g("yaw"); field_70125_A = tag.func_74760_g("pitch");
        if (tag.func_186855_b("UUID")) uuid = tag.func_186857_a("UUID");
        func_70037_a(tag);
    }

    @Override
    public String toString() {
        return String.format("%s#%d (%.1f, %.1f, %.1f)", func_200200_C_().getString(), id, x, y, z);
    }
}

package com.ellatix.network;

import com.ellatix.boat.BoatData;
import com.ellatix.boat.BoatType;
import com.ellatix.entity.BaseBoatEntity;
import com.ellatix.entity.ModEntities;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Client → Server: request to deploy a boat for the given registry ID.
 * Server spawns the boat on the water surface found ahead.
 */
public class CDeployBoatPacket {

    private final String boatId;

    public CDeployBoatPacket(String boatId) {
        this.boatId = boatId;
    }

    // ------------------------------------------------------------------ codec
    public static void encode(CDeployBoatPacket pkt, PacketBuffer buf) {
        // The 64-character cap must equal the one in decode, or reading fails on longer IDs.
        buf.func_211400_a(pkt.boatId, 64);
    }

    public static CDeployBoatPacket decode(PacketBuffer buf) {
        return new CDeployBoatPacket(buf.func_150789_c(64));
    }

    // ------------------------------------------------------------------ handler
    public static void handle(CDeployBoatPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Work runs on the server thread, because world and player state must not be touched from
        // the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            // Security check — player must own this boat
            if (!BoatData.hasBoat(player, pkt.boatId)) {
                player.func_145747_a(
                        new StringTextComponent("You haven't unlocked that boat.")
                                .func_240699_a_(TextFormatting.RED),
                        player.func_110124_au()
                );
                return;
            }

            BoatType type = BoatType.byId(pkt.boatId).orElse(null);
            // An owned but unknown ID ends silently, with no message to the player.
            if (type == null) return;

            // Find water surface directly ahead
            BlockPos waterPos = findWaterSurface(player);
            if (waterPos == null) {
                player.func_145747_a(
                        new StringTextComponent("No water nearby to deploy the boat!")
                                .func_240699_a_(TextFormatting.YELLOW),
                        player.func_110124_au()
                );
                return;
            }

            ServerWorld world = (ServerWorld) player.field_70170_p;
            // Adds the fluid height within the block so the boat sits on the water's top rather
            // than the block's base.
            double surfaceY = waterPos.func_177956_o()
                    + world.func_204610_c(waterPos).func_215679_a(world, waterPos);

            BaseBoatEntity boat = ModEntities.BOAT.get().func_200721_a(world);
            if (boat == null) return;

            boat.init(type);
            // The boat goes on the water found: x and z each stay at the player where the player
            // is over that block already, else go to the block's middle.
            int px = (int) Math.floor(player.func_226277_ct_()), pz = (int) Math.floor(player.func_226281_cx_());
            boat.func_70107_b(
                    px == waterPos.func_177958_n() ? player.func_226277_ct_() : waterPos.func_177958_n() + 0.5,
                    surfaceY,
                    pz == waterPos.func_177952_p() ? player.func_226281_cx_() : waterPos.func_177952_p() + 0.5
            );
            world.func_217376_c(boat);

            player.func_145747_a(
                    new StringTextComponent("\u00e2\u0161\u201c " + type.getDisplayName() + " deployed!")
                            .func_240699_a_(TextFormatting.AQUA),
                    player.func_110124_au()
            );
        });
        // Marked handled at once; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Walks up to 5 blocks in front of the player and, at each step, scans from 3 blocks above
     * down to 10 blocks below for a water source block.
     */
    private static BlockPos findWaterSurface(ServerPlayerEntity player) {
        double lx = player.func_70040_Z().field_72450_a;
        double lz = player.func_70040_Z().field_72449_c;
        int py    = (int) player.func_226278_cu_();

        // Step 0 checks the player's own column first, so water underfoot wins over water ahead.
        for (int d = 0; d <= 5; d++) {
            int bx = (int) Math.floor(player.func_226277_ct_() + lx * d);
            int bz = (int) Math.floor(player.func_226281_cx_() + lz * d);
            // Scanning top-down returns the highest source block within the range, close to the
            // surface.
            for (int dy = 3; dy >= -10; dy--) {
                BlockPos bp = new BlockPos(bx, py + dy, bz);
                // Needs water that is also a source block; flowing water is skipped.
                if (player.field_70170_p.func_204610_c(bp).func_206884_a(FluidTags.field_206959_a)
                        && player.field_70170_p.func_204610_c(bp).func_206889_d()) {
                    return bp;
                }
            }
        }
        return null;
    }
}

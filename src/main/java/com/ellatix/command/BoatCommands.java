/*
 * Registers an operator-only "grantboat" command that unlocks a named boat type for a chosen
 * player. The boat argument suggests every id from BoatType.values() but accepts any string, so
 * the executor validates it through BoatType.byId. Ownership is read and changed through BoatData,
 * and after a grant the player's full boat list is serialized and pushed to that player's client
 * as an SSyncBoatsPacket. The executor ends in one of three ways: an unknown id, an already-owned
 * boat, or a new grant.
 */
package com.ellatix.command;

import com.ellatix.boat.BoatData;
import com.ellatix.boat.BoatType;
import com.ellatix.network.LimitlessNetwork;
import com.ellatix.network.SSyncBoatsPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public final class BoatCommands {

    private BoatCommands() {}

    /**
     * Handler for the Forge command-registration event; it forwards the event's dispatcher to
     * register.
     */
    public static void onRegisterCommands(RegisterCommandsEvent event) { register(event.getDispatcher()); }

    private static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("grantboat")
                .requires(src -> src.func_197034_c(3))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                    .then(Commands.func_197056_a("boat", StringArgumentType.string())
                        .suggests((ctx, builder) -> {
                            for (BoatType t : BoatType.values()) builder.suggest(t.getId());
                            return builder.buildFuture();
                        })
                        .executes(ctx -> {
                            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                            String   boatId = StringArgumentType.getString(ctx, "boat");
                            // byId yields an Optional; mapping an absent value to null lets the
                            // single null check below reject every unrecognised id.
                            BoatType type   = BoatType.byId(boatId).orElse(null);

                            if (type == null) {
                                // The valid ids in this message are fixed text and are not built
                                // from BoatType.values().
                                ctx.getSource().func_197021_a(
                                    new StringTextComponent("Unknown boat type \"" + boatId + "\". Valid: sloop, galleon, raft"));
                                // A result of 0 reports the command as failed to Brigadier.
                                return 0;
                            }
                            // An already-owned boat counts as success and returns 1, but nothing
                            // is unlocked and no sync packet is sent.
                            if (BoatData.hasBoat(target, boatId)) {
                                ctx.getSource().func_197030_a(
                                    new StringTextComponent(target.func_200200_C_().getString()
                                        + " already owns the " + type.getDisplayName() + ".").func_240699_a_(TextFormatting.YELLOW),
                                    false);
                                return 1;
                            }

                            // The unlock must come before BoatData.serialize below, or the packet
                            // would carry the list without the new boat.
                            BoatData.unlock(target, boatId);

                            // PacketDistributor.PLAYER sends the packet to the target only, not to
                            // the command sender or other players.
                            LimitlessNetwork.CHANNEL.send(
                                PacketDistributor.PLAYER.with(() -> target),
                                new SSyncBoatsPacket(BoatData.serialize(target)));

                            target.func_145747_a(
                                new StringTextComponent("\u00e2\u0161\u201c You unlocked: " + type.getDisplayName() + "!").func_240699_a_(TextFormatting.AQUA),
                                target.func_110124_au());
                            // This feedback passes true as its second argument, while the
                            // already-owned message passes false.
                            ctx.getSource().func_197030_a(
                                new StringTextComponent("Granted " + type.getDisplayName()
                                    + " to " + target.func_200200_C_().getString() + ".").func_240699_a_(TextFormatting.GREEN),
                                true);
                            return 1;
                        })))
        );
    }
}

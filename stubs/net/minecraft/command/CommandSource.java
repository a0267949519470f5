// Stand-in for Minecraft 1.16.5's CommandSource: who runs a command (entity, world, permission level); records feedback and errors.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
    private final Entity entity;
    private final ServerWorld world;
    private final int permissionLevel;
    /** Plain: every feedback line, and every error line prefixed "[error] ", in order. */
    public final List<String> log = new ArrayList<>();

    public CommandSource(@Nullable Entity entity, ServerWorld world, int permissionLevel) {
        this.entity = entity;
        this.world = world;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) { return permissionLevel >= level; }

    /** sendFeedback; allowLogging (tell other ops) has no one else to reach here. */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        log.add(message.getString());
        toChat(message);
    }

    /** sendErrorMessage */
    public void func_197021_a(ITextComponent message) {
        log.add("[error] " + message.getString());
        toChat(message);
    }

    private void toChat(ITextComponent message) {
        if (entity instanceof PlayerEntity) ((PlayerEntity) entity).func_145747_a(message, entity.func_110124_au());
    }

    /** getWorld */
    public ServerWorld func_197023_e() { return world; }

}

// Stand-in for Minecraft's client: its world, player, screen, view target and font.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The client. Screens open at a fixed GUI size. */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    @Nullable
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private MinecraftServer server;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Joins a new world of the given server, with a client world and player of its own. */
    public void join(MinecraftServer server) {
        this.server = server;
        level = new Level(true);
        player = new Player(level);
        screen = null;
        hitResult = new BlockHitResult(Vec3.atCenterOf(BlockPos.ZERO), Direction.UP, BlockPos.ZERO, true);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void setScreen(@Nullable Screen next) {
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }
}

// Stand-in for Minecraft 1.20.1's start: a short console that does the host's part. Not the game.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game's server entry point, which runs a dedicated server, this one loads the mods,
 * drives the Create World screen, builds a server with one player in the overworld, then reads
 * console commands until stop or end of input and prints each result.
 */
public class Main {
    private static final Map<String, Block> BLOCKS = Map.of("air", Blocks.f_50016_, "stone", Blocks.f_50069_,
        "dirt", Blocks.f_50493_, "bedrock", Blocks.f_50752_, "water", Blocks.f_49990_);
    private static final Level CLIENT_LEVEL = new Level(Level.f_46428_, true, false);

    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void main(String[] args) throws IOException {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.println(command(line.trim()));
        }
    }

    /** Loads the mod, presses --click "<label>" buttons on the Create World screen, makes the world, joins the player. */
    public static void start(String... args) {
        ModLoader.loadMods();
        Minecraft minecraft = Minecraft.m_91087_();
        CreateWorldScreen screen = new CreateWorldScreen();
        minecraft.m_91152_(screen);
        for (int i = 1; i < args.length; i += 2) {
            String label = args[i];
            CycleButton<?> button = screen.m_6702_().stream().filter(w -> w instanceof CycleButton<?> b
                    && b.m_6035_().getString().startsWith(label + ": ")).map(w -> (CycleButton<?>) w).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no button " + label));
            button.m_5691_();
            System.out.println("pressed " + button.m_6035_().getString());
        }
        minecraft.m_91152_(null);
        server = new MinecraftServer();
        player = new ServerPlayer(server.m_129880_(Level.f_46428_), "Player");
        player.m_6034_(0.5, 1, 0.5);
        player.m_9236_().m_7967_(player);
        minecraft.f_91074_ = player;
        System.out.println("world created; Player at " + player.m_20182_());
    }

    /** Runs one console command and returns what it echoes. */
    public static String command(String line) {
        String[] a = line.split(" +");
        try {
            switch (a[0]) {
                case "summon" -> {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(arg(a, 1)));
                    Entity entity = type.m_20615_(player.m_9236_());
                    entity.m_6034_(num(a, 2), num(a, 3), num(a, 4));
                    player.m_9236_().m_7967_(entity);
                    return "summoned " + type + " at " + entity.m_20182_();
                }
                case "setblock", "fill" -> {
                    int n = a[0].equals("fill") ? 3 : 0;
                    // Block names come only from the five-entry map, so any other name gives null
                    // and ends in the null-pointer reply; the game's command takes any block.
                    Block block = BLOCKS.get(arg(a, 4 + n));
                    for (int x = (int) Math.min(num(a, 1), num(a, 1 + n)); x <= Math.max(num(a, 1), num(a, 1 + n)); x++)
                        for (int y = (int) Math.min(num(a, 2), num(a, 2 + n)); y <= Math.max(num(a, 2), num(a, 2 + n)); y++)
                            for (int z = (int) Math.min(num(a, 3), num(a, 3 + n)); z <= Math.max(num(a, 3), num(a, 3 + n)); z++)
                                player.m_9236_().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
                    player.m_9236_().tally.clear();
                    return "set to " + block.m_49966_();
                }
                case "tp" -> {
                    player.m_6034_(num(a, 1), num(a, 2), num(a, 3));
                    return "Player at " + player.m_20182_();
                }
                case "give" -> {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(arg(a, 1)));
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
                    return "gave " + a[1];
                }
                case "use" -> {
                    Item item = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
                    return "used: client " + item.m_7203_(CLIENT_LEVEL, player, InteractionHand.MAIN_HAND)
                        + ", server " + item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
                }
                case "tick" -> {
                    Minecraft minecraft = Minecraft.m_91087_();
                    for (int i = 0; i < num(a, 1); i++) {
                        // Each step runs the server tick and then the client tick on this thread,
                        // skipping the server while a pausing screen is open; the game runs its
                        // integrated server on a separate thread.
                        if (minecraft.f_91080_ == null || !minecraft.f_91080_.m_7043_()) {
                            server.tick();
                        }
                        minecraft.tick();
                    }
                    StringJoiner out = new StringJoiner(", ", "ticked " + a[1] + "; ", "").setEmptyValue("ticked " + a[1]);
                    Map<String, Integer> tally = new TreeMap<>();
                    for (ServerLevel level : server.m_129785_()) {
                        level.tally.forEach((event, count) -> tally.merge(event, count, Integer::sum));
                        level.tally.clear();
                    }
                    tally.forEach((event, count) -> out.add(event + " x" + count));
                    return out.toString();
                }
                case "list" -> {
                    StringJoiner out = new StringJoiner("\n");
                    for (ServerLevel level : server.m_129785_())
                        for (Entity e : level.entities())
                            out.add(e + " in " + level.m_46472_().m_135782_() + " at " + e.m_20182_()
                                + (e instanceof LivingEntity l ? ", health " + l.m_21223_() : ""));
                    return out.toString();
                }
                default -> throw new IllegalArgumentException("unknown command (summon, setblock, fill, tp, give, use, tick, list, stop)");
            }
        } catch (NullPointerException e) {
            return "unknown id, block, or nothing in hand: " + line;
        } catch (IllegalArgumentException e) {
            return "bad command: " + e.getMessage();
        }
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) {
            throw new IllegalArgumentException("missing argument " + i);
        }
        return a[i];
    }

    private static double num(String[] a, int i) {
        return Double.parseDouble(arg(a, i));
    }
}

// Stand-in for Minecraft 1.20.1's start (net.minecraft.server.Main), as a short console: it loads the mod,
// opens the Create World screen and presses the buttons named by --click "<label>", creates the world, joins
// one player at 0.5 1 0.5, then reads one command a line from standard input. It is not the game.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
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

public class Main {
    private static final Map<String, Block> BLOCKS = Map.of("air", Blocks.f_50016_, "stone", Blocks.f_50069_,
        "dirt", Blocks.f_50493_, "bedrock", Blocks.f_50752_, "water", Blocks.f_49990_);

    public static MinecraftServer server;
    public static ServerPlayer player;
    private static Level clientLevel;

    public static void main(String[] args) throws IOException {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("> type commands: summon, setblock, fill, tp, give, use, tick, list, stop");
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println(command(line.trim()));
            }
        }
    }

    /** Loads the mod, makes the world through the Create World screen, and joins the player. */
    public static void start(String... args) {
        ModLoader.loadMods();
        Minecraft minecraft = Minecraft.m_91087_();
        CreateWorldScreen screen = new CreateWorldScreen();
        minecraft.m_91152_(screen);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].equals("--click")) {
                throw new IllegalArgumentException("unknown argument " + args[i]);
            }
            press(screen, args[i + 1]);
        }
        minecraft.m_91152_(null);
        server = new MinecraftServer();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        player = new ServerPlayer(overworld, "Player");
        player.m_6034_(0.5, 1, 0.5);
        overworld.m_7967_(player);
        minecraft.f_91074_ = player;
        clientLevel = new Level(Level.f_46428_, true, false);
        System.out.println("world created; Player joined at " + player.m_20182_());
    }

    private static void press(CreateWorldScreen screen, String label) {
        for (GuiEventListener widget : screen.m_6702_()) {
            if (widget instanceof CycleButton<?> button && button.m_6035_().getString().startsWith(label + ": ")) {
                button.m_5691_();
                System.out.println("pressed " + button.m_6035_().getString());
                return;
            }
        }
        throw new IllegalArgumentException("no button \"" + label + "\" on the Create World screen");
    }

    /** Runs one console command and returns what it echoes. */
    public static String command(String line) {
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "summon": {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(arg(a, 1)));
                    if (type == null) {
                        return "unknown entity " + a[1];
                    }
                    Entity entity = type.m_20615_(player.m_9236_());
                    entity.m_6034_(num(a, 2), num(a, 3), num(a, 4));
                    player.m_9236_().m_7967_(entity);
                    return "summoned " + type + " at " + entity.m_20182_();
                }
                case "setblock":
                case "fill": {
                    boolean fill = a[0].equals("fill");
                    int n = fill ? 7 : 4;
                    Block block = BLOCKS.get(arg(a, n));
                    if (block == null) {
                        return "unknown block " + a[n] + " (air, stone, dirt, bedrock, water)";
                    }
                    int x1 = (int) num(a, 1), y1 = (int) num(a, 2), z1 = (int) num(a, 3);
                    int x2 = fill ? (int) num(a, 4) : x1, y2 = fill ? (int) num(a, 5) : y1, z2 = fill ? (int) num(a, 6) : z1;
                    int count = 0;
                    for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
                        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++, count++)
                                player.m_9236_().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
                    player.m_9236_().tally.clear();
                    return "set " + count + " block(s) to " + block.m_49966_();
                }
                case "tp":
                    player.m_6034_(num(a, 1), num(a, 2), num(a, 3));
                    return "Player at " + player.m_20182_();
                case "give": {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(arg(a, 1)));
                    if (item == null) {
                        return "unknown item " + a[1];
                    }
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
                    return "gave " + a[1] + " to Player";
                }
                case "use": {
                    ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
                    if (stack == null) {
                        return "nothing in hand";
                    }
                    String client = String.valueOf(stack.m_41720_().m_7203_(clientLevel, player, InteractionHand.MAIN_HAND));
                    String onServer = String.valueOf(stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND));
                    return "used: client " + client + ", server " + onServer;
                }
                case "tick": {
                    int n = (int) num(a, 1);
                    for (int i = 0; i < n; i++) {
                        Minecraft minecraft = Minecraft.m_91087_();
                        if (minecraft.f_91080_ == null || !minecraft.f_91080_.m_7043_()) {
                            server.tick();
                        }
                        minecraft.tick();
                    }
                    return "ticked " + n + summary();
                }
                case "list": {
                    StringJoiner out = new StringJoiner("\n");
                    for (ServerLevel level : server.m_129785_()) {
                        for (Entity e : level.entities()) {
                            String health = e instanceof LivingEntity l ? String.format(", health %.1f", l.m_21223_()) : "";
                            out.add(e + " in " + level.m_46472_().m_135782_() + " at " + e.m_20182_() + health);
                        }
                    }
                    return out.toString();
                }
                default:
                    return "unknown command " + a[0] + " (summon, setblock, fill, tp, give, use, tick, list, stop)";
            }
        } catch (IllegalArgumentException e) {
            return "bad command: " + e.getMessage();
        }
    }

    private static String summary() {
        StringJoiner out = new StringJoiner(", ", "; in those ticks: ", "").setEmptyValue("");
        for (ServerLevel level : server.m_129785_()) {
            level.tally.forEach((event, n) -> out.add(event + " x" + n));
            level.tally.clear();
        }
        return out.toString();
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) {
            throw new IllegalArgumentException("missing argument " + i + " of " + a[0]);
        }
        return a[i];
    }

    private static double num(String[] a, int i) {
        try {
            return Double.parseDouble(arg(a, i));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + a[i]);
        }
    }
}

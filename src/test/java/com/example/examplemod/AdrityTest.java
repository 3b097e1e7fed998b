/*
 * Checks the mod end to end. Before each test the world restarts with all four pending settings
 * on, and each test drives it with console commands such as summon, fill, tp, tick, give and use,
 * then reads what they print. The helpers share static state: level and data follow the player's
 * current level, summon takes the newest entity there, and setup helpers change world settings
 * before summoning. Timings assume 20 ticks a second, so an Adrity's base 10 seconds is 200 ticks
 * and each extra spawn in a dimension adds 200.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

/** The mod's jobs, run through the stand-in host's console as a player would. */
class AdrityTest {
    @BeforeEach
    void newWorld() {
        // The pending settings are static and outlive a test, so they are reset before the world
        // starts and copies them into its data.
        AdrityWorldSetting.PENDING_PLACE_BLOCKS = AdrityWorldSetting.PENDING_BREAK_BLOCKS = true;
        AdrityWorldSetting.PENDING_CAN_CLIMB = AdrityWorldSetting.PENDING_STAND_STILL_SCARE = true;
        Main.start();
    }

    /** Runs console commands; returns their echoes and all that was printed meanwhile. */
    private static String run(String... commands) {
        // System.out is swapped for a buffer so that command echoes and anything printed meanwhile
        // end up in the returned text. This includes placed or broken blocks, sounds and screen
        // changes. The finally block restores System.out even if a command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            for (String command : commands) {
                System.out.println(Main.command(command));
            }
        } finally {
            System.setOut(out);
        }
        return seen.toString();
    }

    private static <T extends Entity> T summon(Class<T> type, String command) {
        run("summon " + command);
        List<Entity> entities = level().entities();
        // Relies on the new entity being last in the level's list; the cast throws
        // ClassCastException if the last entity is of another type.
        return type.cast(entities.get(entities.size() - 1));
    }

    private static ServerLevel level() {
        return (ServerLevel) Main.player.m_9236_();
    }

    private static AdrityWorldSavedData data() {
        return AdrityWorldSavedData.get(level());
    }

    /** The player on a bedrock pillar that Adrity can neither climb, build up to nor break. */
    private static AdrityEntity unreachableAdrity() {
        // With all four settings off, Adrity cannot build, break, climb or scare. The player on
        // the 3-high pillar stays out of reach, so only Adrity's timer can end it.
        data().setPlaceBlocks(false);
        data().setBreakBlocks(false);
        data().setCanClimb(false);
        data().setStandStillScare(false);
        run("fill 0 1 0 0 3 0 bedrock", "tp 0.5 4 0.5");
        return summon(AdrityEntity.class, "adrity:adrity 4 1 0");
    }

    /** Adrity shut in bedrock, six blocks from the player. */
    private static AdrityEntity shutInAdrity() {
        // A 3x4x3 bedrock block with a 1x2 air hole at x 6, z 0. Adrity sits in the hole and
        // cannot leave while the scare countdown runs.
        run("fill 5 0 -1 7 3 1 bedrock", "fill 6 1 0 6 2 0 air");
        return summon(AdrityEntity.class, "adrity:adrity 6.5 1 0.5");
    }

    @Test
    void loadsBothEntityTypesWithTheirAttributes() {
        AdrityEntity adrity = summon(AdrityEntity.class, "adrity:adrity 6 1 0");
        NightmareChaserEntity chaser = summon(NightmareChaserEntity.class, "adrity:nightmare_chaser 8 1 0");
        // 60 is Adrity's health; 128 and 64 are the same attribute read from the two types.
        assertEquals(60.0F, adrity.m_21223_());
        assertEquals(128.0, adrity.m_21133_(Attributes.f_22277_));
        assertEquals(64.0, chaser.m_21133_(Attributes.f_22277_));
    }

    @Test
    void huntsAndHitsThePlayer() {
        run("summon adrity:adrity 6 1 0", "tick 80");
        // 80 ticks is 4 seconds, and in that time the player's 20 health must fall to 8 or lower.
        assertTrue(Main.player.m_21223_() <= 8.0F, "insta-kill or the 12-damage sonic boom");
    }

    @Test
    void pathsAroundAWallItCanNeitherBreakNorClimb() {
        data().setPlaceBlocks(false);
        data().setCanClimb(false);
        // A 3-high bedrock wall at x 3 runs from z -4 to 4. With placing and climbing off, and
        // bedrock unbreakable, only walking around its ends reaches the player within 40 ticks.
        run("fill 3 1 -4 3 3 4 bedrock", "summon adrity:adrity 6 1 0", "tick 40");
        assertTrue(Main.player.m_21223_() <= 8.0F);
    }

    @Test
    void takesNoDamageAndTurnsOnAMobThatHitsIt() {
        AdrityEntity adrity = summon(AdrityEntity.class, "adrity:adrity 18 1 18");
        NightmareChaserEntity chaser = summon(NightmareChaserEntity.class, "adrity:nightmare_chaser 20 1 20");
        // The hit returns false and health stays 60, yet the chaser becomes Adrity's m_5448_.
        // After 40 ticks the chaser is down to 50 health or less.
        assertFalse(adrity.m_6469_(chaser.m_269291_().m_269333_(chaser), 5.0F));
        assertEquals(60.0F, adrity.m_21223_());
        assertSame(chaser, adrity.m_5448_());
        run("tick 40");
        assertTrue(chaser.m_21223_() <= 50.0F);
    }

    @Test
    void breaksAWallInItsWayButNotBedrock() {
        // The bedrock at z 2 replaces part of the stone wall. After 20 ticks the stone at z 0 is
        // air, while the block at z 2 still equals f_50752_'s default state.
        run("fill 3 1 -3 3 3 3 stone", "fill 3 1 2 3 4 2 bedrock", "summon adrity:adrity 7 1 0", "tick 20");
        assertTrue(level().m_46859_(new BlockPos(3, 1, 0)));
        assertEquals(Blocks.f_50752_.m_49966_(), level().m_8055_(new BlockPos(3, 1, 2)));
    }

    @Test
    void buildsDirtUpToAPlayerOnAPillar() {
        data().setCanClimb(false);
        // With climbing off, the 3-high bedrock pillar leaves building dirt as the only way up
        // within 100 ticks. The log must show a dirt placement, and the player must have lost
        // health.
        String ticks = run("fill 0 1 0 0 3 0 bedrock", "tp 0.5 4 0.5", "summon adrity:adrity 4 1 0", "tick 100");
        assertTrue(ticks.contains("placed minecraft:dirt"));
        assertTrue(Main.player.m_21223_() < 20.0F);
    }

    @Test
    void withPlaceAndBreakOffItDoesNeither() {
        data().setPlaceBlocks(false);
        data().setBreakBlocks(false);
        // Reaching the player needs either breaking the wall or building up the pillar, so 100
        // ticks must print neither word.
        String ticks = run("fill 3 1 -3 3 3 3 stone", "fill 0 1 0 0 3 0 bedrock", "tp 0.5 4 0.5",
            "summon adrity:adrity 7 1 0", "tick 100");
        assertFalse(ticks.contains("placed"));
        assertFalse(ticks.contains("broken"));
    }

    @Test
    void screamsAndLeavesWhenItsTimeRunsOut() {
        // The base lifetime is 200 ticks: after 199 Adrity is still alive, and the 200th tick
        // plays the sound and removes it.
        AdrityEntity adrity = unreachableAdrity();
        run("tick 199");
        assertTrue(AdrityEntity.isAnyAdrityAlive());
        assertTrue(run("tick 1").contains("sound adrity:adrity_aa"));
        assertTrue(adrity.m_213877_());
        assertFalse(AdrityEntity.isAnyAdrityAlive());
    }

    @Test
    void eachSpawnInADimensionLastsTenSecondsLonger() {
        AdrityEntity first = unreachableAdrity();
        // The second spawn in the same dimension gets 400 ticks, so only the first is gone at tick
        // 200 and the second at 400. The next spawn would get 600 (200 plus 200 per earlier
        // spawn), while another dimension still starts at 200.
        AdrityEntity second = summon(AdrityEntity.class, "adrity:adrity 4 1 2");
        run("tick 200");
        assertTrue(first.m_213877_());
        assertFalse(second.m_213877_());
        run("tick 200");
        assertTrue(second.m_213877_());
        assertEquals(600, AdrityEntity.getNextSpawnDurationTicks(level()));
        assertEquals(200, AdrityEntity.getNextSpawnDurationTicks(Main.server.m_129880_(Level.f_46429_)));
    }

    @Test
    void addedPersecutionTimeKeepsALivingAdrityLonger() {
        AdrityEntity adrity = unreachableAdrity();
        // Adding 200 ticks to the living Adrity moves its end from tick 200 to tick 400.
        AdrityEntity.addPersecutionTime(level(), 200);
        run("tick 399");
        assertFalse(adrity.m_213877_());
        run("tick 1");
        assertTrue(adrity.m_213877_());
    }

    @Test
    void resetItemBringsEveryAdrityBackToTenSeconds() {
        unreachableAdrity();
        AdrityEntity second = summon(AdrityEntity.class, "adrity:adrity 4 1 2");
        // The reset takes the second Adrity from 400 ticks back to 200 and the next spawn back to
        // 200. So the second is alive at 199 and gone at 200.
        run("give adrity:reset_adrity", "use", "tick 199");
        assertEquals(200, AdrityEntity.getNextSpawnDurationTicks(level()));
        assertFalse(second.m_213877_());
        run("tick 1");
        assertTrue(second.m_213877_());
    }

    @Test
    void standingStillBringsTheCountdownTheVideoTheHopsAndTheMilk() {
        shutInAdrity();
        // In 125 ticks the countdown runs from 5 to 1 and the video screen opens, with the player
        // in f_46429_ and on the journey. 20 ticks later the player is in f_46430_. After 600
        // more, the video's length, the screen has closed and the player is back in f_46428_ at x
        // 0.5.
        String countdown = run("tick 125");
        assertTrue(countdown.contains("Adrity: 5...") && countdown.contains("Adrity: 1..."));
        assertInstanceOf(AdrityVideoScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(Level.f_46429_, Main.player.m_9236_().m_46472_());
        assertTrue(AdrityEntity.isOnDimensionJourney(Main.player));
        run("tick 20");
        assertEquals(Level.f_46430_, Main.player.m_9236_().m_46472_());
        assertTrue(run("tick 600").contains("damage (corrida)"));
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(Level.f_46428_, Main.player.m_9236_().m_46472_());
        assertEquals(0.5, Main.player.m_20185_());
        assertFalse(AdrityEntity.isOnDimensionJourney(Main.player));
    }

    @Test
    void movingDuringTheCountdownCancelsIt() {
        shutInAdrity();
        // Moving to x 1.5 after 30 ticks, in the middle of the countdown, must print the cancel
        // line and open no screen in the next 60 ticks.
        String ticks = run("tick 30", "tp 1.5 1 0.5", "tick 60");
        assertTrue(ticks.contains("Adrity: jeje, se movio..."));
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void withTheScareOffNothingIsCounted() {
        data().setStandStillScare(false);
        shutInAdrity();
        // With the scare off, 60 ticks beside the shut-in Adrity print no "Adrity:" line at all.
        assertFalse(run("tick 60").contains("Adrity:"));
    }

    @Test
    void createWorldButtonsSetTheNewWorld() {
        // Clicking the break-blocks button at start flips only that setting, from true to false.
        // The new world's data and 20 ticks without a broken block confirm it. Posting the start
        // event again with the pending value back on must not overwrite the initialized data.
        Main.start("--click", "Adrity: break blocks");
        assertFalse(data().canBreakBlocks());
        assertTrue(data().canPlaceBlocks() && data().canClimb() && data().canStandStillScare());
        assertFalse(run("fill 3 1 -3 3 3 3 stone", "summon adrity:adrity 7 1 0", "tick 20").contains("broken"));
        AdrityWorldSetting.PENDING_BREAK_BLOCKS = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(Main.server));
        assertFalse(data().canBreakBlocks(), "initialized data keeps its own settings");
    }

    @Test
    void savedDataKeepsTheSettingsAndTheBonus() {
        AdrityWorldSavedData data = new AdrityWorldSavedData();
        data.setCanClimb(false);
        data.addBonus(Level.f_46429_, 400);
        CompoundTag wrapped = new CompoundTag();
        // The data is written into a compound and wrapped under adrity_world_data, which is where
        // load reads it. An empty compound loads with climb and break on, no bonus and not
        // initialized.
        wrapped.m_128365_("adrity_world_data", data.m_7176_(new CompoundTag()));
        AdrityWorldSavedData loaded = AdrityWorldSavedData.load(wrapped);
        assertFalse(loaded.canClimb());
        assertTrue(loaded.canPlaceBlocks() && loaded.isInitialized());
        assertEquals(400, loaded.getBonus(Level.f_46429_));
        AdrityWorldSavedData defaults = AdrityWorldSavedData.load(new CompoundTag());
        assertTrue(defaults.canClimb() && defaults.canBreakBlocks() && !defaults.isInitialized());
        assertEquals(0, defaults.getBonus(Level.f_46429_));
    }

    @Test
    void nightmareChaserWalksToThePlayerAndIsGone() {
        NightmareChaserEntity chaser = summon(NightmareChaserEntity.class, "adrity:nightmare_chaser 8 1 0");
        // After 40 ticks the chaser is removed and within 2.2 blocks of the player, checked
        // against 2.2 squared.
        run("tick 40");
        assertTrue(chaser.m_213877_());
        assertTrue(chaser.m_20280_(Main.player) < 2.2 * 2.2);
    }

    @Test
    void guideBookOpensTheBookOnItsPages() {
        run("give adrity:guide_book", "use");
        BookViewScreen book = assertInstanceOf(BookViewScreen.class, Minecraft.m_91087_().f_91080_);
        // The opened book screen must report four pages, matching GuideBookItem's page array.
        assertEquals(4, book.access.m_7041_());
    }

    @Test
    void renderersDrawTheChaserAsTheResetItemAndAdrityByStage() {
        // The renderer map is built from a fresh context, and each renderer is looked up by its
        // entity type.
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
        // Drawing the chaser must draw the reset item last and leave the pose stack at its single
        // base entry, so every push in the renderer must be popped.
        PoseStack pose = new PoseStack();
        ((NightmareChaserRenderer) renderers.get(ExampleMod.NIGHTMARE_CHASER.get()))
            .m_7392_(summon(NightmareChaserEntity.class, "adrity:nightmare_chaser 8 1 0"), 0.0F, 0.5F, pose, null, 0);
        List<ItemStack> drawn = Minecraft.m_91087_().m_91291_().drawn;
        assertSame(ExampleMod.RESET_ADRITY_ITEM.get(), drawn.get(drawn.size() - 1).m_41720_());
        assertTrue(pose.m_85851_());
        AdrityRenderer adrityRenderer = (AdrityRenderer) renderers.get(ExampleMod.ADRITY.get());
        AdrityEntity adrity = summon(AdrityEntity.class, "adrity:adrity 6 1 0");
        assertEquals("adrity:textures/entity/adrity.png", adrityRenderer.m_5478_(adrity).toString());
        // Despawn ticks choose the texture: a default summon gives the normal one, 1000 the
        // escalated one and 2000 the ultra one.
        adrity.setDespawnTicks(1000);
        assertEquals("adrity:textures/entity/adrity_escalated.png", adrityRenderer.m_5478_(adrity).toString());
        adrity.setDespawnTicks(2000);
        assertEquals("adrity:textures/entity/adrity_ultra.png", adrityRenderer.m_5478_(adrity).toString());
    }
}

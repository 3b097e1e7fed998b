/*
 * Registers two entity types, a sound, two items and a network channel, then wires them up through
 * Forge event subscribers. The constructor hooks the deferred registers onto the mod bus and
 * registers both message types under fixed ids. Attribute sets and renderers are supplied on the
 * mod bus. On each server start, the pending Create World choices are copied into any level's
 * saved data that is not yet initialized, and each fresh Adrity is reported for escalation. On the
 * client, four on/off buttons on the Create World screen write those pending choices.
 */
package com.example.examplemod;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Every registry name, texture path and the channel name below are built on MODID, so changing
     * it renames all of them.
     */
    public static final String MODID = "adrity";
    /**
     * The channel's version supplier and both acceptance predicates use this string, so client and
     * server only connect when both report exactly "1".
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Deferred registers only queue entries; nothing exists in the game registries until
     * register(modEventBus) runs in the constructor and the registry events fire.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The last builder call gets the full id string built from MODID, here adrity:adrity. Calling
     * get() on this holder before registration has run throws.
     */
    public static final RegistryObject<EntityType<AdrityEntity>> ADRITY = ENTITY_TYPES.register("adrity",
        () -> EntityType.Builder.<AdrityEntity>m_20704_(AdrityEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F)
            .m_20712_(new ResourceLocation(MODID, "adrity").toString()));
    public static final RegistryObject<EntityType<NightmareChaserEntity>> NIGHTMARE_CHASER =
        ENTITY_TYPES.register("nightmare_chaser",
            () -> EntityType.Builder.<NightmareChaserEntity>m_20704_(NightmareChaserEntity::new, MobCategory.MONSTER)
                .m_20699_(0.6F, 0.8F)
                .m_20712_(new ResourceLocation(MODID, "nightmare_chaser").toString()));

    /**
     * This id, adrity:adrity_aa, is the sound the test expects to hear when an Adrity's time runs
     * out.
     */
    public static final RegistryObject<SoundEvent> ADRITY_AA_SOUND = SOUND_EVENTS.register("adrity_aa",
        () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "adrity_aa")));

    public static final RegistryObject<Item> RESET_ADRITY_ITEM = ITEMS.register("reset_adrity",
        () -> new ResetAdrityItem(new Item.Properties()));
    public static final RegistryObject<Item> GUIDE_BOOK_ITEM = ITEMS.register("guide_book",
        () -> new GuideBookItem(new Item.Properties()));

    /**
     * One channel, adrity:main, carries both video messages.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);

        // Ids 0 and 1 are the wire discriminators, so both sides must register the same classes
        // under the same numbers. Message 0 goes to the client to open the video, and message 1
        // comes back when the video ends.
        CHANNEL.registerMessage(0, PlayAdrityVideoPacket.class, PlayAdrityVideoPacket::encode,
            PlayAdrityVideoPacket::decode, PlayAdrityVideoPacket::handle);
        CHANNEL.registerMessage(1, AdrityVideoEndedPacket.class, AdrityVideoEndedPacket::encode,
            AdrityVideoEndedPacket::decode, AdrityVideoEndedPacket::handle);
    }

    /** The nightmare ends: the Nightmare Chasers hunting this player go away. */
    public static void wakeUpNightmare(ServerPlayer player) {
        // Scans only the player's current level over AdrityEntity.INFINITE_AABB. Chasers are
        // matched to this exact player object, so chasers after other players, or in other levels,
        // are left alone.
        for (NightmareChaserEntity chaser : player.m_9236_().m_6443_(NightmareChaserEntity.class,
                AdrityEntity.INFINITE_AABB, chaser -> chaser.m_5448_() == player)) {
            chaser.m_146870_();
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // Forge needs an attribute set for each living entity type it adds. The tests read 60
            // health from Adrity, and values of 128 and 64 for one attribute from the two types.
            event.put(ADRITY.get(), AdrityEntity.createAttributes().m_22265_());
            event.put(NIGHTMARE_CHASER.get(), NightmareChaserEntity.createAttributes().m_22265_());
        }
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            // Runs once per server start, before the per-level loop, including for a second world
            // opened in the same game session.
            AdrityEntity.resetAdrityCounter();
            for (ServerLevel level : event.getServer().m_129785_()) {
                AdrityWorldSavedData data = AdrityWorldSavedData.get(level);
                // Only uninitialized data takes the pending values. The test shows that a later
                // start leaves a world's settings alone, even after the pending values have
                // changed.
                if (!data.isInitialized()) {
                    // The pending values are static, so whatever the Create World buttons last set
                    // applies to every level of the server now starting.
                    data.setPlaceBlocks(AdrityWorldSetting.PENDING_PLACE_BLOCKS);
                    data.setBreakBlocks(AdrityWorldSetting.PENDING_BREAK_BLOCKS);
                    data.setCanClimb(AdrityWorldSetting.PENDING_CAN_CLIMB);
                    data.setStandStillScare(AdrityWorldSetting.PENDING_STAND_STILL_SCARE);
                }
            }
        }

        @SubscribeEvent
        public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
            // loadedFromDisk skips Adrity read back from a save, so only new spawns count. The
            // level is passed along, so escalation is counted per dimension; the test shows
            // another dimension still at 200 ticks.
            if (event.getEntity() instanceof AdrityEntity && !event.loadedFromDisk()) {
                AdrityEntity.registerSpawnForEscalation(event.getLevel());
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // This subscriber is limited to Dist.CLIENT, so these renderer factories are only
            // registered on the client.
            event.registerEntityRenderer(ADRITY.get(), AdrityRenderer::new);
            event.registerEntityRenderer(NIGHTMARE_CHASER.get(), NightmareChaserRenderer::new);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            // Only the Create World screen gets the buttons; the pattern binding supplies its
            // width for placement.
            if (!(event.getScreen() instanceof CreateWorldScreen screen)) {
                return;
            }
            // Two 150-wide columns around the screen's center with a 10-pixel gap. On a 427-wide
            // screen the center is 213, so the columns start at x 58 and x 218.
            int left = screen.f_96543_ / 2 - 155;
            int right = screen.f_96543_ / 2 + 5;
            // Each button starts from the current pending value and writes it back on every press,
            // so reopening the screen shows the last choice. The rows sit at y 4 and y 28, leaving
            // 4 pixels between the 20-high buttons.
            event.addListener(onOff(left, 4, "Adrity: place blocks", AdrityWorldSetting.PENDING_PLACE_BLOCKS,
                value -> AdrityWorldSetting.PENDING_PLACE_BLOCKS = value));
            event.addListener(onOff(right, 4, "Adrity: break blocks", AdrityWorldSetting.PENDING_BREAK_BLOCKS,
                value -> AdrityWorldSetting.PENDING_BREAK_BLOCKS = value));
            event.addListener(onOff(left, 28, "Adrity: climb", AdrityWorldSetting.PENDING_CAN_CLIMB,
                value -> AdrityWorldSetting.PENDING_CAN_CLIMB = value));
            event.addListener(onOff(right, 28, "Adrity: stand-still scare", AdrityWorldSetting.PENDING_STAND_STILL_SCARE,
                value -> AdrityWorldSetting.PENDING_STAND_STILL_SCARE = value));
        }

        /**
         * The builder gets only the initial value. The callback ignores the button and passes each
         * new value to the setter.
         */
        private static CycleButton<Boolean> onOff(int x, int y, String label, boolean initial, Consumer<Boolean> setter) {
            return CycleButton.m_168916_(initial).m_168936_(x, y, 150, 20, Component.m_237113_(label),
                (button, value) -> setter.accept(value));
        }
    }
}

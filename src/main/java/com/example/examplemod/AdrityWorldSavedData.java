/*
 * Stores per-world settings on the server: four rule flags that default to true, an initialized
 * marker, and integer bonus values keyed by dimension id string. get returns the instance kept in
 * the level's storage under adrity_world_data, rebuilding it through load or creating a fresh one,
 * and m_7176_ writes the same keys back. Each setter and bonus mutator marks the data dirty so the
 * change gets saved. The static isXAllowed helpers let callers check a flag from any Level.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class AdrityWorldSavedData extends SavedData {
    private static final String TAG_BONUS = "bonus_by_dim";
    private static final String TAG_PLACE_BLOCKS = "place_blocks";
    private static final String TAG_BREAK_BLOCKS = "break_blocks";
    private static final String TAG_CAN_CLIMB = "can_climb";
    private static final String TAG_STAND_STILL_SCARE = "stand_still_scare";
    private static final String TAG_INITIALIZED = "initialized";

    /**
     * Keys are dimension ids as strings, so the map can be written straight into a compound tag;
     * an absent key reads as a bonus of 0.
     */
    private final Map<String, Integer> bonusByDimension = new HashMap<>();
    private boolean placeBlocks = true;
    private boolean breakBlocks = true;
    private boolean canClimb = true;
    private boolean standStillScare = true;
    /**
     * Stays false until a flag setter runs, so callers can tell stored defaults from values that
     * were chosen explicitly.
     */
    private boolean initialized = false;

    public static AdrityWorldSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            AdrityWorldSavedData::load,
            AdrityWorldSavedData::new,
            "adrity_world_data"
        );
    }

    public static AdrityWorldSavedData load(CompoundTag nbt) {
        // The values may be wrapped in a compound named after the data file
        if (nbt.m_128441_("adrity_world_data") && !nbt.m_128441_(TAG_PLACE_BLOCKS)) {
            nbt = nbt.m_128469_("adrity_world_data");
        }
        AdrityWorldSavedData data = new AdrityWorldSavedData();
        if (nbt.m_128441_(TAG_BONUS)) {
            CompoundTag c = nbt.m_128469_(TAG_BONUS);
            for (String key : c.m_128431_()) {
                data.bonusByDimension.put(key, c.m_128451_(key));
            }
        }
        // A missing flag key keeps the default of true, so data saved before a flag existed still
        // allows that action; initialized below instead defaults to false when absent.
        data.placeBlocks = !nbt.m_128441_(TAG_PLACE_BLOCKS) || nbt.m_128471_(TAG_PLACE_BLOCKS);
        data.breakBlocks = !nbt.m_128441_(TAG_BREAK_BLOCKS) || nbt.m_128471_(TAG_BREAK_BLOCKS);
        data.canClimb = !nbt.m_128441_(TAG_CAN_CLIMB) || nbt.m_128471_(TAG_CAN_CLIMB);
        data.standStillScare = !nbt.m_128441_(TAG_STAND_STILL_SCARE) || nbt.m_128471_(TAG_STAND_STILL_SCARE);
        data.initialized = nbt.m_128441_(TAG_INITIALIZED) && nbt.m_128471_(TAG_INITIALIZED);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        CompoundTag c = new CompoundTag();
        for (Map.Entry<String, Integer> e : bonusByDimension.entrySet()) {
            c.m_128405_(e.getKey(), e.getValue());
        }
        // An empty bonus map writes no bonus compound, which load then reads back as an empty map.
        if (!c.m_128456_()) {
            nbt.m_128365_(TAG_BONUS, c);
        }
        nbt.m_128379_(TAG_PLACE_BLOCKS, placeBlocks);
        nbt.m_128379_(TAG_BREAK_BLOCKS, breakBlocks);
        nbt.m_128379_(TAG_CAN_CLIMB, canClimb);
        nbt.m_128379_(TAG_STAND_STILL_SCARE, standStillScare);
        nbt.m_128379_(TAG_INITIALIZED, initialized);
        return nbt;
    }

    /**
     * Only a ServerLevel has saved data here; any other level, such as a client one, gets true.
     */
    public static boolean isPlaceBlocksAllowed(Level level) {
        if (level instanceof ServerLevel server) {
            return get(server).placeBlocks;
        }
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean canPlaceBlocks() {
        return placeBlocks;
    }

    public void setPlaceBlocks(boolean value) {
        // The early return skips a redundant save only once the data is initialized; on a fresh
        // instance setPlaceBlocks(true) still runs although placeBlocks is already true, setting
        // initialized and marking the data dirty. The other three setters follow the same rule.
        if (placeBlocks == value && initialized) {
            return;
        }
        placeBlocks = value;
        initialized = true;
        m_77762_();
    }

    public static boolean isBreakBlocksAllowed(Level level) {
        if (level instanceof ServerLevel server) {
            return get(server).breakBlocks;
        }
        return true;
    }

    public boolean canBreakBlocks() {
        return breakBlocks;
    }

    public void setBreakBlocks(boolean value) {
        if (breakBlocks == value && initialized) {
            return;
        }
        breakBlocks = value;
        initialized = true;
        m_77762_();
    }

    public static boolean isCanClimbAllowed(Level level) {
        if (level instanceof ServerLevel server) {
            return get(server).canClimb;
        }
        return true;
    }

    public boolean canClimb() {
        return canClimb;
    }

    public void setCanClimb(boolean value) {
        if (canClimb == value && initialized) {
            return;
        }
        canClimb = value;
        initialized = true;
        m_77762_();
    }

    public static boolean isStandStillScareAllowed(Level level) {
        if (level instanceof ServerLevel server) {
            return get(server).standStillScare;
        }
        return true;
    }

    public boolean canStandStillScare() {
        return standStillScare;
    }

    public void setStandStillScare(boolean value) {
        if (standStillScare == value && initialized) {
            return;
        }
        standStillScare = value;
        initialized = true;
        m_77762_();
    }

    public int getBonus(ResourceKey<Level> dim) {
        return bonusByDimension.getOrDefault(dim.m_135782_().toString(), 0);
    }

    public void addBonus(ResourceKey<Level> dim, int ticks) {
        String k = dim.m_135782_().toString();
        // Adds to the current value, treating a missing entry as 0: with 100 stored, addBonus(dim,
        // 40) leaves 140, and a negative ticks value lowers it.
        bonusByDimension.put(k, bonusByDimension.getOrDefault(k, 0) + ticks);
        m_77762_();
    }

    public void setBonus(ResourceKey<Level> dim, int ticks) {
        bonusByDimension.put(dim.m_135782_().toString(), ticks);
        m_77762_();
    }

    /**
     * After removal getBonus returns 0 for this dimension again.
     */
    public void removeBonus(ResourceKey<Level> dim) {
        bonusByDimension.remove(dim.m_135782_().toString());
        m_77762_();
    }
}

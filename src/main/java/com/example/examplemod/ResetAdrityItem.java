package com.example.examplemod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Brings every living Adrity in the player's dimension back to 10 s and clears the dimension's bonus. */
public class ResetAdrityItem extends Item {
    public ResetAdrityItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the server changes persecution time. The client returns a success so the hand still
        // swings.
        if (!level.f_46443_) {
            AdrityEntity.resetPersecutionTime(level);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}

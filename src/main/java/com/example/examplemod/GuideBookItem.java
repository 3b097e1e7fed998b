/*
 * Builds a throwaway written-book stack from four fixed pages each time the item is used and
 * passes it to ClientGuideBookOpener. The held stack is left unchanged. The book is only built on
 * the side where level.f_46443_ is set; the other side just returns the result.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Opens the guide to the mod in the book screen. */
public class GuideBookItem extends Item {
    /**
     * The test expects exactly four pages from the opened book, so adding or removing a page here
     * means changing that test too.
     */
    private static final String[] PAGES = {
        "Adrity hunts the nearest player: it breaks blocks, builds dirt, climbs walls, and takes no damage.",
        "Each Adrity stays 10 s; each new one in a dimension stays 10 s longer than the last.",
        "Stand still near it and it counts down from 5. Move, or it shows you a video and drags you "
            + "between the Nether and the End.",
        "The Reset item brings every Adrity in your dimension back to 10 s. The Create World screen "
            + "turns breaking, building, climbing and the scare on or off."
    };

    public GuideBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The book and the opener call sit behind f_46443_, so ClientGuideBookOpener is never
        // reached where that flag is false.
        if (level.f_46443_) {
            ItemStack book = new ItemStack(Items.f_42615_);
            CompoundTag tag = book.m_41784_();
            // title, author and a list of string pages are the tag keys that the vanilla written
            // book reads.
            tag.m_128359_("title", "Adrity");
            tag.m_128359_("author", "Adrity");
            ListTag pages = new ListTag();
            for (String page : PAGES) {
                pages.add(StringTag.m_129297_(page));
            }
            tag.m_128365_("pages", pages);
            ClientGuideBookOpener.open(book);
        }
        // The result carries the held stack unchanged and passes f_46443_ as its flag, so the two
        // sides report differently.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}

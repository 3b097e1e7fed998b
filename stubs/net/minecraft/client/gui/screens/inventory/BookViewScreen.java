// Stand-in for Minecraft 1.20.1's BookViewScreen: prints a book's pages.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Prints each page to standard output instead of opening a page view.
 */
public class BookViewScreen extends Screen {
    public final BookAccess access;

    public BookViewScreen(BookAccess access) {
        super(Component.m_237113_("Book"));
        this.access = access;
    }

    @Override
    protected void m_7856_() {
        for (int i = 0; i < access.m_7041_(); i++) {
            System.out.println("  page " + (i + 1) + "/" + access.m_7041_() + ": " + access.page(i));
        }
    }

    public interface BookAccess {
        int m_7041_();

        String page(int index);
    }

    public static class WrittenBookAccess implements BookAccess {
        private final List<String> pages = new ArrayList<>();

        public WrittenBookAccess(ItemStack stack) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("title") && tag.m_128441_("author")) {
                for (Tag page : tag.m_128437_("pages", 8)) {
                    pages.add(((StringTag) page).value());
                }
            }
        }

        @Override
        public int m_7041_() {
            return pages.size();
        }

        @Override
        public String page(int index) {
            // An index outside the pages throws here; the game's book access gives empty text.
            return pages.get(index);
        }
    }
}

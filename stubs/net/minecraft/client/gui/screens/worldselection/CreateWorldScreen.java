// Stand-in for Minecraft 1.20.1's CreateWorldScreen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    /**
     * The game's constructor takes the parent screen and world settings; this one takes none.
     */
    public CreateWorldScreen() {
        super(Component.m_237113_("Create New World"));
    }
}

// Stand-in for Minecraft 1.20.1's GuiEventListener: a widget of a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}

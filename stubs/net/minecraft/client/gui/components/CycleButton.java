// Stand-in for Minecraft 1.20.1's CycleButton: steps through values when pressed.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class CycleButton<T> implements GuiEventListener {
    private final Component name;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(Component name, List<T> values, T value, OnValueChange<T> onValueChange) {
        this.name = name;
        this.values = values;
        this.value = value;
        this.onValueChange = onValueChange;
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(Boolean.TRUE, Boolean.FALSE), initial);
    }

    public void m_5691_() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        onValueChange.m_168965_(this, value);
    }

    public T m_168883_() {
        return value;
    }

    public Component m_6035_() {
        String shown = value instanceof Boolean b ? (b ? "ON" : "OFF") : String.valueOf(value);
        return Component.m_237113_(name.getString() + ": " + shown);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;

        Builder(List<T> values, T initial) {
            this.values = values;
            this.initial = initial;
        }

        /**
         * Position and size are ignored in this stub, unlike Minecraft, whose built button keeps
         * them for drawing and clicks.
         */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(name, values, initial, onValueChange);
        }
    }

    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }
}

// Stand-in for Minecraft 1.20.1's Player: name, chat, main hand.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private ItemStack mainHand;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22279_, 0.1D).m_22268_(Attributes.f_22281_, 1.0D);
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[chat to " + name + "] " + message.getString());
    }

    /**
     * Ignores the hand, so both hands share one stack, which is null until set; Minecraft returns
     * an empty stack instead.
     */
    public ItemStack m_21120_(InteractionHand hand) {
        return mainHand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft 1.20.1's RegistryAccess: the damage types.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private final Registry<DamageType> damageTypes =
        new Registry<>("damage_type", json -> new DamageType(json.get("message_id").getAsString()));

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        // Knows only the damage type registry; any other key throws here.
        if (key.equals(Registries.f_268580_)) {
            return (Registry<E>) damageTypes;
        }
        throw new IllegalStateException("Missing registry: " + key);
    }
}

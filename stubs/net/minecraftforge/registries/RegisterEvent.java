// Stand-in for Forge 47's RegisterEvent: fired on the mod bus when the registries take their entries.
package net.minecraftforge.registries;

public class RegisterEvent {
}

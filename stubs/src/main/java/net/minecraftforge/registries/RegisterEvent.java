// Stand-in for Forge's RegisterEvent: fired on the mod bus when registries are filled.
package net.minecraftforge.registries;

/**
 * This event carries no registry key; Forge posts one per registry.
 */
public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {
}

// Stand-in for RenderType: only its name.
package net.minecraft.client.renderer;

public record RenderType(String name) {}

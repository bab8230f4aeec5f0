// Stand-in for TextureAtlas: gives each sprite name its own 1/16 uv cell, in the order names are asked for.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        // Unknown names get fresh cells, not Minecraft's missing sprite.
        return sprites.computeIfAbsent(name, n -> {
            float u = sprites.size() % 16 / 16F, v = sprites.size() / 16 / 16F;
            return new TextureAtlasSprite(n, u, u + 1 / 16F, v, v + 1 / 16F);
        });
    }
}

// Stand-in for TextureAtlasSprite: a named uv cell of an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, /** getU0 */ float m_118409_, /** getU1 */ float m_118410_,
                                 /** getV0 */ float m_118411_, /** getV1 */ float m_118412_) {}

// Stand-in for Minecraft: the client singleton with its level, player, game renderer and texture atlases.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    private final Map<ResourceLocation, TextureAtlas> atlases = new ConcurrentHashMap<>();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getTextureAtlas */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        // Unregistered atlas ids get a new atlas here, while Minecraft would fail casting the
        // texture it finds.
        return atlases.computeIfAbsent(atlas, a -> new TextureAtlas())::getSprite;
    }
}

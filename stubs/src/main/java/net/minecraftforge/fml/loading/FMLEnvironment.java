// Stand-in for Forge's FMLEnvironment: this JVM's physical side (the stand-in is single player, so the client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}

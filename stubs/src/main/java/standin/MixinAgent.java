// Stand-in for Forge's mixin launch plugin: a java agent that applies the named mixin configs at class load.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * A java agent that sets the mixin side to client, whatever the dist, and passes each class loaded
 * outside the bootstrap loader and the skipped prefixes through one transformer; redefinitions
 * pass unchanged.
 */
public final class MixinAgent {
    private static final String[] SKIP = {"org/spongepowered/", "org/objectweb/asm/", "standin/", "java/", "jdk/", "sun/"};

    public static void premain(String configs, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String cfg : configs == null ? new String[0] : configs.split(",")) Mixins.addConfiguration(cfg.trim());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer mixer = ((MixinHostService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || redefined != null || name == null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = mixer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace(); // the JVM would swallow it
                    return null;
                }
            }
        });
    }
}

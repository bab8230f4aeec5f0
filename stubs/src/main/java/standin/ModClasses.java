// The stand-in host's own part: finds the classes beside a mods.toml that carry Forge's @Mod annotations, as Forge's scan does.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ModClasses {
    private ModClasses() {}

    /** Classes in the same classpath entry as this mods.toml whose bytes name @Mod or @Mod.EventBusSubscriber (mixins never do). */
    static List<Class<?>> find(String tomlPath) {
        String root = Host.class.getClassLoader().getResource(tomlPath).toString();
        root = root.substring(0, root.length() - tomlPath.length());
        List<Class<?>> out = new ArrayList<>();
        for (String path : Resources.list("", ".class")) {
            var url = Host.class.getClassLoader().getResource(path);
            if (url == null || !url.toString().startsWith(root)) continue;
            try (InputStream in = url.openStream()) {
                if (!new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                out.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, Host.class.getClassLoader()));
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }
}

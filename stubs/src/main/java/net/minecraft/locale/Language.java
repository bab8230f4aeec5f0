// Stand-in for Minecraft's Language: the en_us translations of every assets/*/lang file on the classpath.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String path : standin.Resources.list("assets", "/lang/en_us.json")) {
                standin.Resources.json(path).entrySet().forEach(e -> instance.map.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        return instance;
    }

    public boolean has(String key) { return map.containsKey(key); }

    public String getOrDefault(String key) { return map.getOrDefault(key, key); }
}

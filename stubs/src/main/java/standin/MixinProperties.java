// Stand-in for the launcher's blackboard: Mixin's global properties in a static map.
package standin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/**
 * One static map serves all instances; keys resolved from the same name are equal records, so they
 * find the same value.
 */
public class MixinProperties implements IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> VALUES = Collections.synchronizedMap(new HashMap<>());

    private record Key(String name) implements IPropertyKey {}

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { VALUES.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T fallback) { T value = getProperty(key); return value != null ? value : fallback; }
    @Override public String getPropertyString(IPropertyKey key, String fallback) { Object value = getProperty(key); return value != null ? value.toString() : fallback; }
}

// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, loaded from and corrected into a commented TOML file (night-config).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    // Reads the file (if any), keeps each valid value and puts the default in place of a missing or invalid one, then writes the file back.
    public void load(Path file) {
        // Rewrites the whole file on every load, where Forge saves the file only after it has had
        // to correct it.
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            CommentedConfig in = Files.exists(file) ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR) : CommentedConfig.inMemory();
            CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> v : values) v.load(in.get(v.path), out);
            sectionComments.forEach(out::setComment);
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T def;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(List<String> path, String comment, T def, Predicate<Object> valid) {
            this.path = path;
            this.comment = comment;
            this.def = this.value = def;
            this.valid = valid;
        }

        /**
         * Before load this returns the default, where Forge throws IllegalStateException until the
         * config is loaded.
         */
        public T get() { return value; }

        /**
         * Changes only the in-memory value, and the next load replaces it with the file's value,
         * where Forge writes it into the loaded config.
         */
        public void set(T value) { this.value = value; }

        @SuppressWarnings("unchecked")
        void load(Object raw, CommentedConfig out) {
            // An out-of-range or wrongly typed value falls back to the default, where Forge clamps
            // an out-of-range number to the nearest bound.
            value = raw != null && valid.test(raw) ? (T) raw : def;
            out.set(path, value);
            if (comment != null) out.setComment(path, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> p, String c, Double d, Predicate<Object> v) { super(p, c, d, v); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> p, String c, Integer d, Predicate<Object> v) { super(p, c, d, v); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> p, String c, Boolean d, Predicate<Object> v) { super(p, c, d, v); }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), take());
            return this;
        }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(at(key), ranged(min, max), def, range(Double.class, min, max)));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(at(key), ranged(min, max), def, range(Integer.class, min, max)));
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(at(key), take(), def, o -> o instanceof Boolean));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> def, Predicate<Object> element) {
            return add(new ConfigValue<>(at(key), take(), def, o -> o instanceof List<?> l && l.stream().allMatch(element)));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }

        private List<String> at(String key) {
            List<String> p = new ArrayList<>(path);
            p.add(key);
            return p;
        }

        private String take() {
            String c = comment;
            comment = null;
            return c;
        }

        private String ranged(Object min, Object max) {
            String c = take();
            return (c == null ? "" : c + "\n") + "Range: " + min + " ~ " + max;
        }

        private static <N extends Comparable<N>> Predicate<Object> range(Class<N> type, N min, N max) {
            return o -> type.isInstance(o) && type.cast(o).compareTo(min) >= 0 && type.cast(o).compareTo(max) <= 0;
        }
    }
}

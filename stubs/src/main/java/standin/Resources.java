// The stand-in host's own part: lists resources on the classpath, as the game's resource manager finds them.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Lists matching paths from every classpath entry holding top, opening jars as zip file systems
 * and walking folders from the entry root, so results are root-relative, deduplicated and sorted.
 */
public final class Resources {
    private Resources() {}

    /** Paths (relative to the classpath root) under {@code top} ending with {@code suffix}, sorted. */
    public static List<String> list(String top, String suffix) {
        TreeSet<String> out = new TreeSet<>();
        try {
            for (URL url : Collections.list(Resources.class.getClassLoader().getResources(top))) {
                if (url.getProtocol().equals("jar")) {
                    URL jar = new URL(url.getPath().substring(0, url.getPath().indexOf("!/")));
                    try (FileSystem fs = FileSystems.newFileSystem(Path.of(jar.toURI()), Map.of())) {
                        collect(fs.getPath("/"), fs.getPath("/" + top), suffix, out);
                    }
                } else {
                    Path dir = Path.of(url.toURI());
                    Path root = dir;
                    for (String segment : top.split("/")) if (!segment.isEmpty()) root = root.getParent();
                    collect(root, dir, suffix, out);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(out);
    }

    private static void collect(Path root, Path dir, String suffix, TreeSet<String> out) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(p -> p.endsWith(suffix)).forEach(out::add);
        }
    }

    public static JsonObject json(String path) {
        try (var reader = new InputStreamReader(Resources.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

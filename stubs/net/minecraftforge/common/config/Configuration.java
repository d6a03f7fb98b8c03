// Stand-in of Minecraft/Forge for this mod: a config file of categories holding typed name=value properties.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * File form:
 * <pre>
 * category {
 *     # comment
 *     S:name=value
 * }
 * </pre>
 */
public class Configuration {
    private static final class Property {
        final char type;
        String value;
        String comment;

        Property(char type, String value, String comment) {
            this.type = type;
            this.value = value;
            this.comment = comment;
        }
    }

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private boolean changed;

    /**
     * Unlike Forge, whose constructor loads the file at once, nothing is read here until load() is
     * called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file if it exists; a missing file leaves the configuration empty. */
    public void load() {
        categories.clear();
        changed = false;
        // A missing file is not created here, while Forge's load creates an empty one.
        if (!file.exists()) {
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read config " + file, e);
        }
        List<String> open = new ArrayList<>();
        StringBuilder comment = new StringBuilder();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#")) {
                if (!open.isEmpty()) {
                    comment.append(comment.length() > 0 ? "\n" : "").append(line.substring(1).trim());
                }
                continue;
            }
            if (line.endsWith("{")) {
                String name = unquote(line.substring(0, line.length() - 1).trim());
                open.add(name);
                categories.computeIfAbsent(String.join(".", open), k -> new LinkedHashMap<>());
                comment.setLength(0);
            } else if (line.equals("}")) {
                if (!open.isEmpty()) {
                    open.remove(open.size() - 1);
                }
                comment.setLength(0);
            } else if (!open.isEmpty() && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                int eq = line.indexOf('=');
                String name = unquote(line.substring(2, eq).trim());
                String value = line.substring(eq + 1);
                categories.get(String.join(".", open)).put(name, new Property(line.charAt(0), value, comment.toString()));
                comment.setLength(0);
            }
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** The string property, added with the default value (and the comment) if the file lacks it. */
    public String getString(String name, String category, String defaultValue, String comment) {
        Map<String, Property> props = categories.computeIfAbsent(category, k -> new LinkedHashMap<>());
        Property prop = props.get(name);
        // The comment and its default note are set only when the property is new, so a comment
        // read from the file is kept; Forge's getString rewrites the comment on every call.
        if (prop == null) {
            prop = new Property('S', defaultValue, comment + " [default: " + defaultValue + "]");
            props.put(name, prop);
            changed = true;
        }
        return prop.value;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> cat : categories.entrySet()) {
            String[] path = cat.getKey().split("\\.");
            StringBuilder indent = new StringBuilder();
            out.append('\n');
            for (String part : path) {
                out.append(indent).append(quote(part)).append(" {\n");
                indent.append("    ");
            }
            for (Map.Entry<String, Property> e : cat.getValue().entrySet()) {
                Property p = e.getValue();
                if (p.comment != null && !p.comment.isEmpty()) {
                    for (String c : p.comment.split("\n")) {
                        out.append(indent).append("# ").append(c).append('\n');
                    }
                }
                out.append(indent).append(p.type).append(':').append(quote(e.getKey())).append('=').append(p.value).append("\n\n");
            }
            for (int i = path.length - 1; i >= 0; i--) {
                indent.setLength(i * 4);
                out.append(indent).append("}\n");
            }
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Cannot write config " + file, e);
        }
        changed = false;
    }

    private static String quote(String name) {
        return name.matches("[A-Za-z0-9_.\\-]+") ? name : "\"" + name + "\"";
    }
}

// Stand-in of Minecraft/Forge for this mod: registers capability types and fills the @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public enum CapabilityManager {
    INSTANCE;

    private static final String DESCRIPTOR = "Lnet/minecraftforge/common/capabilities/CapabilityInject;";

    private final Map<String, Capability<?>> providers = new HashMap<>();
    private final Set<File> scannedRoots = new HashSet<>();
    private final List<Field> injectFields = new ArrayList<>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) {
            throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + name);
        }
        Capability<T> cap = new Capability<>(name, storage, factory);
        providers.put(name, cap);
        // Only static fields are filled. Unlike Forge, an annotated static method is never called
        // with the capability, and a non-static annotated field is dropped without the warning
        // Forge logs.
        scan(type);
        for (Field f : injectFields) {
            if (f.getAnnotation(CapabilityInject.class).value().getName().equals(name)) {
                try {
                    f.setAccessible(true);
                    f.set(null, cap);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot inject capability into " + f, e);
                }
            }
        }
    }

    /**
     * Collects the static @CapabilityInject fields of the classes on the class path (with the jars
     * named in manifests) and in the type's own folder or jar, found by reading their class files.
     */
    private void scan(Class<?> type) {
        // Forge takes its injection targets from the annotation data gathered while mods load.
        // Here they come from reading class files on the class path, in jars named by a jar
        // manifest's Class-Path, and in the type's own code source. Each root is read once across
        // all calls, and a class counts if its bytes contain the annotation's descriptor.
        Deque<File> roots = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            roots.add(new File(entry));
        }
        CodeSource source = type.getProtectionDomain().getCodeSource();
        if (source != null && source.getLocation() != null) {
            try {
                roots.add(new File(source.getLocation().toURI()));
            } catch (URISyntaxException | IllegalArgumentException e) {
                // not a file location
            }
        }
        List<String> classNames = new ArrayList<>();
        while (!roots.isEmpty()) {
            File root = roots.poll().getAbsoluteFile();
            if (!scannedRoots.add(root)) {
                continue;
            }
            try {
                if (root.isDirectory()) {
                    Path base = root.toPath();
                    try (Stream<Path> walk = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) walk::iterator) {
                            if (p.toString().endsWith(".class") && mentionsInject(Files.readAllBytes(p))) {
                                classNames.add(toClassName(base.relativize(p).toString()));
                            }
                        }
                    }
                } else if (root.isFile() && root.getName().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root)) {
                        Manifest manifest = jar.getManifest();
                        String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                        if (classPath != null) {
                            for (String ref : classPath.trim().split("\\s+")) {
                                try {
                                    roots.add(new File(root.toURI().resolve(ref)));
                                } catch (IllegalArgumentException e) {
                                    // not a file reference
                                }
                            }
                        }
                        Enumeration<JarEntry> en = jar.entries();
                        while (en.hasMoreElements()) {
                            JarEntry je = en.nextElement();
                            if (je.getName().endsWith(".class") && !je.getName().startsWith("META-INF")) {
                                try (InputStream in = jar.getInputStream(je)) {
                                    if (mentionsInject(in.readAllBytes())) {
                                        classNames.add(toClassName(je.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Cannot scan " + root, e);
            }
        }
        ClassLoader loader = type.getClassLoader();
        for (String name : classNames) {
            try {
                for (Field f : Class.forName(name, false, loader).getDeclaredFields()) {
                    if (f.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(f.getModifiers())) {
                        injectFields.add(f);
                    }
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot be loaded here has no field to fill
            }
        }
    }

    private static boolean mentionsInject(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains(DESCRIPTOR);
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}

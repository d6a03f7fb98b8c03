// Stand-in of Minecraft/Forge for this mod: registers capability types and fills the @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public enum CapabilityManager {
    INSTANCE;

    private static final String DESCRIPTOR = "Lnet/minecraftforge/common/capabilities/CapabilityInject;";

    private final Map<String, Capability<?>> providers = new HashMap<>();
    private List<Field> injectFields;

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) {
            throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + name);
        }
        Capability<T> cap = new Capability<>(name, storage, factory);
        providers.put(name, cap);
        for (Field f : findInjectFields()) {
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

    /** The static @CapabilityInject fields of the classes on the class path, found by reading their class files. */
    private List<Field> findInjectFields() {
        if (injectFields != null) {
            return injectFields;
        }
        List<String> classNames = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            try {
                if (file.isDirectory()) {
                    Path root = file.toPath();
                    try (Stream<Path> walk = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) walk::iterator) {
                            if (p.toString().endsWith(".class") && mentionsInject(Files.readAllBytes(p))) {
                                classNames.add(toClassName(root.relativize(p).toString()));
                            }
                        }
                    }
                } else if (file.isFile() && entry.endsWith(".jar")) {
                    try (JarFile jar = new JarFile(file)) {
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
                throw new RuntimeException("Cannot scan " + entry, e);
            }
        }
        injectFields = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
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
        return injectFields;
    }

    private static boolean mentionsInject(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains(DESCRIPTOR);
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}

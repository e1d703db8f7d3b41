package stubserver;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

/**
 * Every area of endpoints the server stand-in serves: each class of this package that implements
 * {@link Area} (found on the class path, in name order), so that adding an area is adding its file.
 */
final class Areas {
    private Areas() {
    }

    static List<Area> all() {
        ClassLoader loader = Areas.class.getClassLoader();
        String pkg = Areas.class.getPackage().getName();
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> dirs = loader.getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL u = dirs.nextElement();
                if (!"file".equals(u.getProtocol())) {
                    continue;
                }
                File[] files = new File(u.toURI()).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".class") && !n.contains("$")) {
                        names.add(pkg + "." + n.substring(0, n.length() - 6));
                    }
                }
            }
            List<Area> areas = new ArrayList<>();
            for (String n : names) {
                Class<?> c = Class.forName(n, true, loader);
                if (Area.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                    k.setAccessible(true);
                    areas.add((Area) k.newInstance());
                }
            }
            return areas;
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the server's areas", e);
        }
    }
}

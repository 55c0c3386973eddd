// Stand-in for com.google.firebase.database.FirebaseDatabase: one in-process database, living as
// long as the process, whatever URL names it. Data is a tree: a location holds a String, a Long or
// a map of children, which are kept in key order. setValue stores objects as such a tree (a class
// by its public get... getters) and getValue makes objects back from it (by a no-argument
// constructor, then setters). ChildEventListeners are told of their children being added until they
// are removed; they are called on the main thread: at once when the change is made there, otherwise
// posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the whole tree in TreeMaps under one lock, and collects listener calls while holding it,
 * running them only once the lock is released. Unlike Firebase, keys are ordered as plain strings,
 * so "10" comes before "9"; Firebase puts keys that read as integers first, in numeric order.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final Map<List<String>, List<ChildEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                result.add(part);
            }
        }
        return result;
    }

    void set(List<String> path, Object value) {
        Object tree = toTree(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            // Whether each level's child on the path was there before, for the listeners on that level.
            boolean[] before = new boolean[path.size()];
            for (int depth = 0; depth < path.size(); depth++) {
                before[depth] = get(path.subList(0, depth + 1)) != null;
            }
            write(path, tree);
            for (int depth = path.size() - 1; depth >= 0; depth--) {
                List<ChildEventListener> here = listeners.get(path.subList(0, depth));
                Object after = get(path.subList(0, depth + 1));
                if (here == null || before[depth] || after == null) {
                    continue;
                }
                String previous = previousKey(path.subList(0, depth), path.get(depth));
                for (ChildEventListener listener : here) {
                    DataSnapshot snapshot = new DataSnapshot(copy(after));
                    events.add(() -> listener.onChildAdded(snapshot, previous));
                }
            }
        }
        dispatch(events);
    }

    void addChildEventListener(List<String> path, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<String> key = new ArrayList<>(path);
            List<ChildEventListener> here = listeners.get(key);
            if (here == null) {
                here = new ArrayList<>();
                listeners.put(key, here);
            }
            here.add(listener);
            Object node = get(path);
            if (node instanceof Map) {
                String previous = null;
                for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(copy(child.getValue()));
                    String before = previous;
                    events.add(() -> listener.onChildAdded(snapshot, before));
                    previous = (String) child.getKey();
                }
            }
        }
        dispatch(events);
    }

    synchronized void removeChildEventListener(List<String> path, ChildEventListener listener) {
        List<ChildEventListener> here = listeners.get(path);
        if (here != null) {
            here.remove(listener);
        }
    }

    private static void dispatch(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        Runnable all = () -> {
            for (Runnable event : events) {
                event.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            all.run();
        } else {
            new Handler(Looper.getMainLooper()).post(all);
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object tree) {
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map) {
                root.putAll((Map<String, Object>) tree);
            }
            return;
        }
        // Maps from the root down to the parent, made where missing (replacing a leaf in the way).
        List<TreeMap<String, Object>> maps = new ArrayList<>();
        TreeMap<String, Object> node = root;
        maps.add(node);
        for (String part : path.subList(0, path.size() - 1)) {
            Object next = node.get(part);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>();
                node.put(part, next);
            }
            node = (TreeMap<String, Object>) next;
            maps.add(node);
        }
        if (tree == null) {
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), tree);
        }
        // A location left without children holds nothing.
        for (int depth = maps.size() - 1; depth > 0; depth--) {
            if (maps.get(depth).isEmpty()) {
                maps.get(depth - 1).remove(path.get(depth - 1));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private String previousKey(List<String> parentPath, String key) {
        Object parent = get(parentPath);
        if (!(parent instanceof TreeMap)) {
            return null;
        }
        return ((TreeMap<String, ?>) parent).lowerKey(key);
    }

    private static Object copy(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        TreeMap<String, Object> result = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) tree).entrySet()) {
            result.put((String) child.getKey(), copy(child.getValue()));
        }
        return result;
    }

    /** The object as stored: null, String, Long or a map of children. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        if (value instanceof Number) {
            // Every number is stored as a Long, so 2.7 is read back as 2; Firebase keeps numbers
            // with a fraction as Doubles.
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> children = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                Object tree;
                try {
                    tree = toTree(method.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + method, e);
                }
                if (tree != null) {
                    children.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), tree);
                }
            }
        }
        // A value that is neither a String, a Number nor an object with get... getters, such as a
        // Boolean, a List or a Map, becomes null here and so removes the location; Firebase stores
        // these values.
        return children.isEmpty() ? null : children;
    }

    /** The stored tree made into an object of the given class. */
    @SuppressWarnings("unchecked")
    static <T> T toClass(Object tree, Class<T> type) {
        if (tree == null) {
            return null;
        }
        Object result;
        if (type == String.class) {
            // A stored Long read as a String gives its digits here, where Firebase throws an
            // error.
            result = tree.toString();
        } else if (type == Integer.class || type == int.class) {
            result = ((Number) tree).intValue();
        } else {
            result = toBean((Map<String, Object>) tree, type);
        }
        return (T) result;
    }

    private static <T> T toBean(Map<String, Object> children, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> child : children.entrySet()) {
                String key = child.getKey();
                // A stored property the class has no setter for is left out, as Firebase does.
                Method setter = findSetter(type, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                if (setter != null) {
                    setter.invoke(bean, toClass(child.getValue(), setter.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " from " + children, e);
        }
    }

    private static Method findSetter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }
}

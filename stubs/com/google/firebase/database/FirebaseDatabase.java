// Stand-in for com.google.firebase.database.FirebaseDatabase: an in-process database, one per URL,
// living as long as the process. Data is a tree: a location holds a String, Long, Double, Boolean
// or a map of children, which are kept in Firebase's key order (keys that are 32-bit integers
// first, by number, then the others as text). setValue stores objects as such a tree (a class by
// its public getters and fields) and getValue makes objects back from it (by a no-argument
// constructor, then setters or public fields). ChildEventListeners are told of their children
// being added, changed or removed; they are called on the main thread: at once when the change is
// made there, otherwise posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    /** The characters of push keys, in ascending order. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer na = asInt(a);
            Integer nb = asInt(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
            if (na != null) {
                return -1;
            }
            if (nb != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final Map<List<String>, List<ChildEventListener>> listeners = new HashMap<>();
    private final Random random = new SecureRandom();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance(String url) {
        synchronized (INSTANCES) {
            FirebaseDatabase database = INSTANCES.get(url);
            if (database == null) {
                database = new FirebaseDatabase();
                INSTANCES.put(url, database);
            }
            return database;
        }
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

    /** 8 characters of the time in milliseconds, then 12 random ones (counted up within a millisecond). */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == PUSH_CHARS.length() - 1) {
                lastPushRandom[i--] = 0;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            }
        } else {
            lastPushTime = now;
            for (int i = 0; i < lastPushRandom.length; i++) {
                lastPushRandom[i] = random.nextInt(PUSH_CHARS.length());
            }
        }
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % PUSH_CHARS.length()));
            time /= PUSH_CHARS.length();
        }
        for (int i = 0; i < lastPushRandom.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    void set(List<String> path, Object value) {
        Object tree = toTree(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            // What each level's child on the path held before, for the listeners on that level.
            Object[] before = new Object[path.size()];
            for (int depth = 0; depth < path.size(); depth++) {
                if (listeners.containsKey(path.subList(0, depth))) {
                    before[depth] = copy(get(path.subList(0, depth + 1)));
                }
            }
            write(path, tree);
            for (int depth = path.size() - 1; depth >= 0; depth--) {
                List<ChildEventListener> here = listeners.get(path.subList(0, depth));
                if (here == null) {
                    continue;
                }
                String key = path.get(depth);
                Object after = get(path.subList(0, depth + 1));
                String previous = previousKey(path.subList(0, depth), key);
                for (ChildEventListener listener : here) {
                    if (before[depth] == null && after != null) {
                        DataSnapshot snapshot = new DataSnapshot(copy(after));
                        events.add(() -> listener.onChildAdded(snapshot, previous));
                    } else if (before[depth] != null && after == null) {
                        DataSnapshot snapshot = new DataSnapshot(before[depth]);
                        events.add(() -> listener.onChildRemoved(snapshot));
                    } else if (before[depth] != null && !before[depth].equals(after)) {
                        DataSnapshot snapshot = new DataSnapshot(copy(after));
                        events.add(() -> listener.onChildChanged(snapshot, previous));
                    }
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
                next = new TreeMap<String, Object>(KEY_ORDER);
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

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.charAt(0) == '0' || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object copy(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        TreeMap<String, Object> result = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> child : ((Map<?, ?>) tree).entrySet()) {
            result.put((String) child.getKey(), copy(child.getValue()));
        }
        return result;
    }

    /** The object as stored: null, String, Long, Double, Boolean or a map of children. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String property = propertyOfGetter(method);
                if (property != null) {
                    try {
                        putChild(children, property, method.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot read " + method, e);
                    }
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !children.containsKey(field.getName())) {
                    try {
                        putChild(children, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException("Cannot read " + field, e);
                    }
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(TreeMap<String, Object> children, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            children.put(key, tree);
        }
    }

    /** "getLevel" gives "level", "isDone" gives "done"; null when the method is no getter. */
    private static String propertyOfGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    /** The stored tree made into an object of the given class. */
    @SuppressWarnings("unchecked")
    static <T> T toClass(Object tree, Class<T> type) {
        if (tree == null) {
            return null;
        }
        Object result;
        if (type == Object.class || type == Map.class) {
            result = copy(tree);
        } else if (type == String.class) {
            result = tree.toString();
        } else if (type == Boolean.class || type == boolean.class) {
            result = (Boolean) tree;
        } else if (type == Long.class || type == long.class) {
            result = ((Number) tree).longValue();
        } else if (type == Integer.class || type == int.class) {
            result = ((Number) tree).intValue();
        } else if (type == Double.class || type == double.class) {
            result = ((Number) tree).doubleValue();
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
                Method setter = findSetter(type, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                if (setter != null) {
                    setter.invoke(bean, toClass(child.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                try {
                    Field field = type.getField(key);
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.set(bean, toClass(child.getValue(), field.getType()));
                    }
                } catch (NoSuchFieldException e) {
                    // A stored property the class does not have is left out, as Firebase does.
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

// Part of the Cloud Firestore stand-in: converts POJOs to stored maps and back, reads dotted field
// paths and orders values as Firestore does (null < boolean < number < timestamp < string < list < map).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {
    }

    /** A value as stored: whole numbers as Long, others as Double, enums by name, Date as Timestamp. */
    static Object encode(Object v, Timestamp now) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp) return v;
        if (v == FieldValue.SERVER_TIMESTAMP) return now;
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) v) list.add(encode(o, now));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), encode(e.getValue(), now));
            return map;
        }
        try {
            for (Field f : v.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                Object value = f.get(v);
                // Only fields are checked for @ServerTimestamp here, although Firestore also
                // honors it on getters, so a null annotated getter is stored as null.
                map.put(f.getName(), value == null && f.isAnnotationPresent(ServerTimestamp.class) ? now : encode(value, now));
            }
            // Getters are read for their names alone; unlike Firestore, annotations such as
            // @Exclude and @PropertyName are not consulted on fields or getters.
            for (Method m : v.getClass().getMethods()) {
                String n = m.getName();
                int prefix = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                if (prefix == 0 || n.length() == prefix || m.getParameterCount() > 0 || Modifier.isStatic(m.getModifiers())
                        || m.getDeclaringClass() == Object.class) continue;
                String key = Character.toLowerCase(n.charAt(prefix)) + n.substring(prefix + 1);
                if (!map.containsKey(key)) map.put(key, encode(m.invoke(v), now));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /** A stored value converted to the given type (a copy, so callers never change the store). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object decode(Object v, Type type) {
        Class<?> c = raw(type);
        if (v == null) return null;
        if (c == Integer.class || c == int.class) return ((Number) v).intValue();
        if (c == Long.class || c == long.class) return ((Number) v).longValue();
        if (c == Double.class || c == double.class) return ((Number) v).doubleValue();
        if (c == Float.class || c == float.class) return ((Number) v).floatValue();
        if (c.isEnum()) return Enum.valueOf((Class<Enum>) c, v.toString());
        if (c == Date.class) return ((Timestamp) v).toDate();
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) v) list.add(decode(o, arg(type, 0)));
            return list;
        }
        if (!(v instanceof Map)) return v;
        Map<String, Object> stored = (Map<String, Object>) v;
        if (c == Object.class || Map.class.isAssignableFrom(c)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : stored.entrySet()) map.put(e.getKey(), decode(e.getValue(), arg(type, 1)));
            return map;
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object pojo = constructor.newInstance();
            // Only public fields are filled, whereas Firestore also calls setters, so a class
            // exposing its properties through setters and private fields comes back with them
            // unset.
            for (Field f : c.getFields()) {
                Object value = decode(stored.get(f.getName()), f.getGenericType());
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
                        || (value == null && f.getType().isPrimitive())) continue;
                f.set(pojo, value);
            }
            return pojo;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return raw(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type arg(Type type, int index) {
        if (!(type instanceof ParameterizedType)) return Object.class;
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        return args.length > index ? args[index] : Object.class;
    }

    /** Whether the document has the dotted path (a stored null counts as present). */
    static boolean has(Map<String, Object> data, String path) {
        Object at = data;
        for (String part : path.split("\\.")) {
            if (!(at instanceof Map) || !((Map<?, ?>) at).containsKey(part)) return false;
            at = ((Map<?, ?>) at).get(part);
        }
        return true;
    }

    static Object get(Map<String, Object> data, String path) {
        Object at = data;
        for (String part : path.split("\\.")) {
            if (!(at instanceof Map)) return null;
            at = ((Map<?, ?>) at).get(part);
        }
        return at;
    }

    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 2: return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 5:
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            // Maps, and any other value ranked 6, compare by their toString text unless equal,
            // whereas Firestore compares maps key by key and then value by value.
            case 6: return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
            default: return ((Comparable<Object>) a).compareTo(b);
        }
    }
}

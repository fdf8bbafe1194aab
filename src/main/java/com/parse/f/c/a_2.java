package com.parse.f.c;

import com.parse.f.c_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Maps each attribute to a sorted set of values, so repeated values for one attribute are kept
 * only once.
 */
public class a_2 implements Serializable, Map {

    private TreeMap<String, SortedSet<String>> a = new TreeMap<String, SortedSet<String>>();

    public String a(Object attribute, boolean decodeString) {
        SortedSet<String> values = a.get(attribute);
        if (values == null || values.isEmpty()) {
            return null;
        }
        // The set is sorted, so with several values this returns the lexicographically smallest.
        String value = values.first();
        if (decodeString) {
            return c_2.b(value);
        } else {
            return value;
        }
    }

    public String a(String attribute) {
        String value = b(attribute);
        // For attribute realm with value x this gives realm="x", or null when no value is stored.
        return value == null ? null : attribute + "=\"" + value + "\"";
    }

    public String a(String attribute, String value) {
        return this.a(attribute, value, false);
    }

    /**
     * A null value still creates an empty set for the attribute, and null is returned.
     */
    public String a(String attribute, String value, boolean urlEncode) {
        SortedSet<String> values = a.get(urlEncode ? c_2.a(attribute) : attribute);
        if (values == null) {
            values = new TreeSet<String>();
            a.put(urlEncode ? c_2.a(attribute) : attribute, values);
        }
        if (value != null) {
            if (urlEncode) {
                value = c_2.a(value);
            }
            values.add(value);
        }
        return value;
    }

    public SortedSet<String> a(Object attribute) {
        return a.get(attribute);
    }

    public SortedSet<String> a(String attribute,
            SortedSet<String> values) {
        return a.put(attribute, values);
    }

    public SortedSet<String> a(String attribute,
            SortedSet<String> values, boolean urlEncode) {
        SortedSet<String> data = null;
        if (urlEncode) {
            // Must clean up first so no duplicate entries!
            d(attribute);
            for (String value : values) {
                a(attribute, value, true);
            }
            data = a((Object) attribute);
        } else {
            data = a.put(attribute, values);
        }
        return data;
    }

    public void a(Map<? extends String, ? extends SortedSet<String>> map,
            boolean urlEncode) {
        if (urlEncode) {
            for (String key : map.keySet()) {
                a(key, map.get(key), true);
            }
        } else {
            a.putAll(map);
        }
    }

    public void a(String[] pairs, boolean urlEncode) {
        // Reads name/value pairs. An odd trailing element is ignored, so {"a","1","b"} adds only
        // a=1.
        for (int i = 0; i < (pairs.length - 1); i=i+2) {
            a(pairs[i], pairs[i + 1], urlEncode);
        }
    }

    public String b(Object attribute) {
        return a(attribute, false);
    }

    public String c(Object attribute) {
        StringBuilder sb = new StringBuilder();
        String urlAttribute = c_2.a((String) attribute);
        Set<String> values = a.get(urlAttribute);
        if (values == null) {
            // An absent attribute still yields "name=" with an empty value.
            sb.append(urlAttribute + "=");
        } else {
            for (Iterator<String> it = values.iterator(); it.hasNext(); ) {
                // Several values repeat the name, joined by &, e.g. x=1&x=2.
                sb.append(urlAttribute + "=" + it.next());
                if (it.hasNext()) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void clear() {
        a.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return a.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // Matches single strings inside the sets, not whole sets.
        for (Set<String> values : a.values()) {
            if (values.contains(value)) return true;
        }
        return false;
    }

    public SortedSet<String> d(Object attribute) {
        return a.remove(attribute);
    }

    @Override
    public Set<Map.Entry<String, SortedSet<String>>> entrySet() {
        return a.entrySet();
    }

    @Override
    public Object get(Object attribute) {
        // Returns the whole value set, not one string.
        return a(attribute);
    }

    @Override
    public boolean isEmpty() {
        return a.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return a.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        return a((String) key, (SortedSet<String>) value);
    }

    @Override
    public void putAll(Map map) {
        a.putAll(map);
    }

    @Override
    public Object remove(Object attribute) {
        return d(attribute);
    }

    @Override
    public int size() {
        // Counts values, not keys. Keys holding {1,2} and {3} give 3, and an empty set adds 0.
        int size = 0;
        for (String key : a.keySet()) {
            size += a.get(key).size();
        }
        return size;
    }

    @Override
    public Collection<SortedSet<String>> values() {
        return a.values();
    }
}

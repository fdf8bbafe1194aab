/*
 * Multi-valued parameter map: each name maps to a sorted set of string values, held in a TreeMap
 * so names iterate in sorted order. The put and putAll overloads taking urlEncode percent-encode
 * through OAuth before storing, while the Map interface methods store and read keys as given.
 * getFirst, getAsHeaderElement and getAsQueryString render stored values for headers and query
 * strings.
 */
package oauth.signpost.http;

import oauth.signpost.OAuth;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class HttpParameters implements Serializable, Map {

    private TreeMap<String, SortedSet<String>> wrappedMap = new TreeMap<String, SortedSet<String>>();

    /**
     * Returns the smallest value in sort order, not the first inserted; a missing or empty set
     * gives null.
     */
    public String getFirst(Object attribute, boolean decodeString) {
        SortedSet<String> values = wrappedMap.get(attribute);
        if (values == null || values.isEmpty()) {
            return null;
        }
        String value = values.first();
        if (decodeString) {
            return OAuth.percentDecode(value);
        } else {
            return value;
        }
    }

    public String getAsHeaderElement(String attribute) {
        String value = getFirst(attribute);
        // Example: name oauth_token with value abc gives oauth_token="abc"; the value is inserted
        // as stored, without escaping.
        return value == null ? null : attribute + "=\"" + value + "\"";
    }

    public String put(String attribute, String value) {
        return this.put(attribute, value, false);
    }

    /**
     * A null value still creates an empty set for the name, so containsKey turns true while
     * getFirst returns null. Returns the value after any encoding; an equal value added twice is
     * kept once.
     */
    public String put(String attribute, String value, boolean urlEncode) {
        SortedSet<String> values = wrappedMap.get(urlEncode ? OAuth.percentEncode(attribute) : attribute);
        if (values == null) {
            values = new TreeSet<String>();
            wrappedMap.put(urlEncode ? OAuth.percentEncode(attribute) : attribute, values);
        }
        if (value != null) {
            if (urlEncode) {
                value = OAuth.percentEncode(value);
            }
            values.add(value);
        }
        return value;
    }

    public SortedSet<String> put(String attribute,
            SortedSet<String> values) {
        return wrappedMap.put(attribute, values);
    }

    public SortedSet<String> put(String attribute,
            SortedSet<String> values, boolean urlEncode) {
        // With urlEncode each value is encoded and added one by one in place of the old set;
        // without it the given set is stored as is and the previous set is returned.
        SortedSet<String> data = null;
        if (urlEncode) {
            // Must clean up first so no duplicate entries!
            remove(attribute);
            for (String value : values) {
                put(attribute, value, true);
            }
            data = get(attribute);
        } else {
            data = wrappedMap.put(attribute, values);
        }
        return data;
    }

    public void putAll(Map<? extends String, ? extends SortedSet<String>> map,
            boolean urlEncode) {
        if (urlEncode) {
            for (String key : map.keySet()) {
                put(key, map.get(key), true);
            }
        } else {
            wrappedMap.putAll(map);
        }
    }

    public void putAll(String[] pairs, boolean urlEncode) {
        // Reads name, value, name, value; with an odd length the last element is ignored. Example:
        // length 5 stores pairs 0-1 and 2-3 and drops element 4.
        for (int i = 0; i < (pairs.length - 1); i=i+2) {
            put(pairs[i], pairs[i + 1], urlEncode);
        }
    }

    public String getFirst(Object attribute) {
        return getFirst(attribute, false);
    }

    public String getAsQueryString(Object attribute) {
        StringBuilder sb = new StringBuilder();
        // The name is encoded before lookup, so this finds values stored through the encoding put.
        // Example: values 1 and 2 under k give k=1&k=2; a missing name gives k=.
        String urlAttribute = OAuth.percentEncode((String) attribute);
        Set<String> values = wrappedMap.get(urlAttribute);
        if (values == null) {
            sb.append(urlAttribute + "=");
        } else {
            for (Iterator<String> it = values.iterator(); it.hasNext(); ) {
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
        wrappedMap.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return wrappedMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        for (Set<String> values : wrappedMap.values()) {
            if (values.contains(value)) return true;
        }
        return false;
    }

    @Override
    public Set<Map.Entry<String, SortedSet<String>>> entrySet() {
        return wrappedMap.entrySet();
    }

    @Override
    public SortedSet<String> get(Object attribute) {
        return wrappedMap.get(attribute);
    }

    @Override
    public boolean isEmpty() {
        return wrappedMap.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return wrappedMap.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // Casts to String and SortedSet, so other key or value types fail with ClassCastException.
        return put((String) key, (SortedSet<String>) value);
    }

    @Override
    public void putAll(Map map) {
        wrappedMap.putAll(map);
    }

    @Override
    public SortedSet<String> remove(Object attribute) {
        return wrappedMap.remove(attribute);
    }

    @Override
    public int size() {
        // Counts values, not names: {a:[1,2], b:[3]} gives 3 while keySet has 2 entries.
        int size = 0;
        for (String key : wrappedMap.keySet()) {
            size += wrappedMap.get(key).size();
        }
        return size;
    }

    @Override
    public Collection<SortedSet<String>> values() {
        return wrappedMap.values();
    }
}

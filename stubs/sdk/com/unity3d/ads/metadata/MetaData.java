// Stands in for Unity Ads' MetaData (the consent flags are kept in memory).
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public Object get(String key) {
        return entries.get(key);
    }

    public void commit() {}
}

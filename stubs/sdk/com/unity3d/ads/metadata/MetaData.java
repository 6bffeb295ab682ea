// Stands in for Unity Ads' MetaData (there is no Unity service to send the flags to).
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {}

    /**
     * Nothing is stored, while Unity's MetaData keeps the value for commit.
     */
    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {}
}

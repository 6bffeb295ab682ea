// Stands in for ExoPlayer 2's DefaultDataSourceFactory (keeps the user agent).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        // Context is ignored; ExoPlayer's factory builds sources with it.
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}

// Stands in for ExoPlayer 2's DataSource.Factory: here it only keeps the user agent requests would send.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        /**
         * ExoPlayer's Factory has createDataSource instead of this.
         */
        String getUserAgent();
    }
}

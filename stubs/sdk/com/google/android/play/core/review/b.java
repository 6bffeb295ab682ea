// Stands in for Play Core's shrunk review-flow result receiver: it completes the flow's task.
package com.google.android.play.core.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import unnamed.ReviewTaskSource;

public final class b extends ResultReceiver {
    private final ReviewTaskSource<Void> source;

    public b(Handler handler, ReviewTaskSource<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.trySetResult(null);
    }
}

// Stands in for Play Core's PlayCoreDialogWrapperActivity (the review request fails here, so it is never shown).
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;

public class PlayCoreDialogWrapperActivity extends Activity {
    /** Readies the activity for a review flow; nothing to ready here. */
    public static void a(Context context) {}
}

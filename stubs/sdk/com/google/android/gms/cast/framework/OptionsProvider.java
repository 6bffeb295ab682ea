// Stands in for the Cast framework's OptionsProvider (a and b are the shrunk
// getAdditionalSessionProviders and getCastOptions).
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.List;

public interface OptionsProvider {
    List<SessionProvider> a(Context appContext);

    CastOptions b(Context context);
}

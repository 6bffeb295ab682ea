// Stands in for the Cast framework's remote session binder, which starts a session on a route.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteSession {
    void startSession(Bundle routeInfo) throws RemoteException;
}

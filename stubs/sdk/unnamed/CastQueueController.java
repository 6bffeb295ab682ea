// Stands in for the Cast framework's RemoteMediaClient under the app's other name (the client a
// connected session hands out); SessionCallback is its callback under that name.
package unnamed;

public class CastQueueController extends RemoteMediaClient {
    public CastQueueController() {}

    public abstract static class SessionCallback extends RemoteMediaClient.Callback {
    }
}

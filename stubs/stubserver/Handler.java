package stubserver;

/**
 * One route of the {@link StubServer}: turns a request into a response. Part of the stand-in
 * server for the app's backend and the third-party services.
 */
public interface Handler {
    Response handle(Request req) throws Exception;
}

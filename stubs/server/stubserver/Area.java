package stubserver;

/**
 * A group of endpoints (one per feature area), registered on the server by {@link #register}.
 * To add one: write a class implementing Area (with a no-argument constructor) beside this file;
 * the server finds it by itself ({@link Areas}).
 */
public interface Area {
    void register(StubServer server);
}

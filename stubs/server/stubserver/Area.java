package stubserver;

/**
 * A group of endpoints (one per feature area), registered on the server by {@link #register}.
 * To add one: write a class implementing Area beside this file and add it to {@link Areas#ALL}.
 */
public interface Area {
    void register(StubServer server);
}

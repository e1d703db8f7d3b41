package stubserver;

/**
 * One endpoint of the server stand-in. Returns the reply: a Map (written as JSON, usually from
 * {@link Reply#ok()} with fields added), a {@link Reply.Raw}, or a String sent as it stands.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws Exception;
}

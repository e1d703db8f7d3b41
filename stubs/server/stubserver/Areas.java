package stubserver;

import java.util.Arrays;
import java.util.List;

/** Every area of endpoints the server stand-in serves: one line each. */
final class Areas {
    private Areas() {
    }

    static final List<Area> ALL = Arrays.asList(
            new StartArea()
    );
}

package unnamed;

/**
 * Receives timer events.
 */
public interface TimerTarget {
    void onTimer(int code);
}

package unnamed;

/**
 * Runs a task every period milliseconds on its own thread while running, after an initial delay.
 */
public final class Animation {
    private final Runnable task;
    private final long delay;
    private final long period;
    private boolean running;
    private TimedRunnerThread thread;

    public Animation(Runnable task, int period) {
        this(task, 0, period);
    }

    public Animation(Runnable task, int delay, int period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
    }

    public final synchronized void setRunning(boolean running) {
        this.running = running;
        if (running && thread == null) {
            thread = new TimedRunnerThread(this);
            thread.start();
        }
    }

    public final boolean isActive() {
        return running;
    }

    static long getDelay(Animation a) {
        return a.delay;
    }

    static long getPeriod(Animation a) {
        return a.period;
    }

    /** The task runs after each period's wait, never before the first. */
    static boolean isRunFirst(Animation a) {
        return false;
    }

    static boolean isRunning(Animation a) {
        return a.running;
    }

    static Runnable getTask(Animation a) {
        return a.task;
    }

    static synchronized void setThread(Animation a, TimedRunnerThread t) {
        a.thread = t;
    }
}

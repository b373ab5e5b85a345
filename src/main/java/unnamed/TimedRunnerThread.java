package unnamed;

/**
 * Hilo de animacion periodica.
 */
final class TimedRunnerThread extends Thread {

    /** Scheduler. */
    private final Animation scheduler;

    /**
     * Crea un nuevo Thread.
     *
     * @param scheduler Instancia de un animation
     */
    TimedRunnerThread(final Animation scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * @see Thread#run()
     */
    public final void run() {

        // Holding this monitor lets wait() be called, and a notify on this thread wakes a wait
        // early.
        synchronized (this) {
            // prefetch initial variables
            long initialDelay = Animation.getDelay(scheduler) - ((Animation.isRunFirst(scheduler)) ? 0 : Animation.getPeriod(scheduler));

            if (initialDelay > 0) {
                // sleep is interruptible
                try {
                    wait(initialDelay);
                } catch (final Exception ignore) {}
            }
            // start running
            while (Animation.isRunning(scheduler)) {
                // Interrupts are swallowed and isRunning is checked again, so stopping requires
                // the running state to be cleared.
                try {
                    // wait before running
                    if (Animation.isRunning(scheduler) && !Animation.isRunFirst(scheduler)) {
                        wait(Animation.getPeriod(scheduler));
                    }
                    // run the task
                    if (Animation.isRunning(scheduler)) {
                        Animation.getTask(scheduler).run();
                    }
                    // wait after running
                    if (Animation.isRunning(scheduler) && Animation.isRunFirst(scheduler)) {
                        wait(Animation.getPeriod(scheduler));
                    }
                } catch (final InterruptedException ie) {
                    // ignored
                }
            }
            // reset context
            Animation.setThread(scheduler, null);
        }
    }
}

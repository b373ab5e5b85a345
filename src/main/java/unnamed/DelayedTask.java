package unnamed;

import java.util.TimerTask;

/**
 * Timer task for a one shot time event.
 */
final class DelayedTask extends TimerTask {

    /** Target implementation. */
    private final TimerTarget target;

    /**
     * Crea un nuevo objeto TimerTask.
     *
     * @param target <b>TimerTarget</b> asociado a esta tarea.
     */
    DelayedTask(final TimerTarget target) {
        this.target = target;
    }

    /**
     * @see TimerTask#run()
     */
    public final void run() {
        // Each run forwards once to the target with code 3. How often it runs depends on how it is
        // scheduled.
        target.onTimer(3);
    }
}

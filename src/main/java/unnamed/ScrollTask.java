package unnamed;

/**
 * Moves a scrolling label's text left by step pixels every delay milliseconds, starting again
 * at the right once it has gone past; ends when the label stops scrolling.
 */
final class ScrollTask implements Runnable {
    private final ScrollLabel label;
    private final int step, delay;

    ScrollTask(ScrollLabel label, int step, int delay) {
        this.label = label;
        this.step = step;
        this.delay = delay;
    }

    public final void run() {
        while (ScrollLabel.isScrolling(label)) {
            if (ScrollLabel.addScrollOffset(label, -step) < -ScrollLabel.getTextWidth(label)) {
                ScrollLabel.setScrollOffset(label, label.getWidth());
            }
            label.repaint();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

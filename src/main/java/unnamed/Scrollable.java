/*
 * Holds an option list and a slider added as a child at construction; the static helpers move the
 * selection one step within range and repaint.
 */
package unnamed;

/**
 * A widget with an option list that its slider steps through.
 */
public class Scrollable extends Widget {
    private final OptionList options = new OptionList();
    private final SliderWidget slider = new SliderWidget(this);

    public Scrollable() {
        add(slider);
    }

    public final OptionList getOptionList() {
        return options;
    }

    public void onEvent(int event, Object data) {
        if (event == 8) {
            // On each layout event the slider is pinned at the left, at its preferred width and
            // this widget's full height.
            slider.setBounds(0, 0, slider.getPreferredSize().getWidth(), getHeight());
        }
    }

    static void decrease(Scrollable s) {
        s.options.setSelectedIndex(Math.max(0, s.options.getSelectedIndex() - 1));
        s.requestRepaint();
    }

    static void increase(Scrollable s) {
        int count = s.options.getItems() == null ? 0 : s.options.getItems().length;
        // Clamped to 0..count-1; with no items the minimum gives -1 and the maximum lifts it to 0.
        s.options.setSelectedIndex(Math.max(0, Math.min(count - 1, s.options.getSelectedIndex() + 1)));
        s.requestRepaint();
    }
}

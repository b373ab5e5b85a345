package unnamed;

import java.util.Vector;

/**
 * Radio buttons of which one at a time is selected.
 */
public final class ChoiceGroup {
    private final Vector members = new Vector();

    final void join(Widget member) {
        members.addElement(member);
    }

    public final void select(Widget member) {
        for (int i = 0; i < members.size(); i++) {
            if (members.elementAt(i) instanceof RadioButton) {
                ((RadioButton) members.elementAt(i)).mark(members.elementAt(i) == member);
            }
        }
    }
}

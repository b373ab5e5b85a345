package unnamed;

/**
 * What a selectable item belongs to: its group, which keeps one item selected.
 */
public final class Action {
    private final ChoiceGroup group;

    public Action(ChoiceGroup group) {
        this.group = group;
    }

    public final ChoiceGroup getGroup() {
        return group;
    }
}

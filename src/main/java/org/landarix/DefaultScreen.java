/*
 * A fixed screen built on a new Scrollable that reports soft back as allowed and both swipe and
 * back as disabled.
 */
package org.landarix;

import unnamed.Scrollable;

public final class DefaultScreen extends BaseScreen {
    
    public DefaultScreen() {
        super(new Scrollable(), true, false, false);
    }
    
    public final boolean allowsSoftBack() {
        return true;
    }
    
    public final boolean isSwipeEnabled() {
        return false;
    }
    
    public final boolean isBackEnabled() {
        return false;
    }
    
}

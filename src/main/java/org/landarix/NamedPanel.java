/*
 * Builds a Panel through super(); the name argument is not stored.
 */
package org.landarix;

import unnamed.Panel;

public final class NamedPanel extends Panel {
	public NamedPanel( String name ) {
		super();
	}
}

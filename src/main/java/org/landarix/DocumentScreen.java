/*
 * Shows an EmailPage with keyboards, a reversed, right-to-left layout, no back button, and
 * arrow-key back off.
 */
package org.landarix;

public final class DocumentScreen extends BaseScreen {
	public DocumentScreen( String to, String body ) {
		this(new TextPair(to,body), false);
	}

	public DocumentScreen( TextSource text, boolean messageOnly ) {
		super(new EmailPage(text,messageOnly), false, true, true, true);
	}

	public final boolean isBackEnabled() {
		return false;
	}
}

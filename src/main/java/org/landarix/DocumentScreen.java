package org.landarix;

/**
 * An EmailPage on a reversed, right-to-left screen with keyboards and no back button; keys 2 and 5
 * do not send back.
 */
public final class DocumentScreen extends BaseScreen {
	public DocumentScreen( String book, String bookmark ) {
		this(new TextPair(book,bookmark), false);
	}

	public DocumentScreen( TextSource text, boolean allowBackButton ) {
		super(new EmailPage(text,allowBackButton), false, true, true, true);
	}

	public final boolean isBackEnabled() {
		return false;
	}
}

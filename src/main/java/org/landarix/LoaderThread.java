/*
 * Calls the page's sendMail on its own thread once started.
 */
package org.landarix;

final class LoaderThread extends Thread {
	private final EmailPage page;

	LoaderThread( EmailPage page ) {
		this.page = page;
	}

	public final void run() {
		page.sendMail();
	}
}

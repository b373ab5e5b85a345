package org.landarix;

/**
 * Calls sendMail on its own thread so the caller does not wait for it.
 */
final class LoaderThread extends Thread {
	private final EmailPage loader;

	LoaderThread( EmailPage loader ) {
		this.loader = loader;
	}

	public final void run() {
		loader.sendMail();
	}
}

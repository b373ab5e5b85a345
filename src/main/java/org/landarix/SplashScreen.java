package org.landarix;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Animation;
import unnamed.Widget;

/**
 * Displays splash frames, sliding the last one away before showing
 * the one beneath it.
 */
final class SplashScreen extends Widget implements Runnable {
	/** images to display at start */
	private Image frames[];
	private Animation slideAnim;
	private int tick, offsetY = 0;
	private int holdTicks;
	private long startTime = 0;

	public SplashScreen() {
		tick = 0;
		setHeight(0);
		try {
			frames = new Image[] { Image.createImage("/loading.png") };
		}
		catch (IOException error) {
			error.printStackTrace();
		}
	}

	/**
	 * The start time lets hideAfter hold the splash for whatever remains of its minimum
	 * duration.
	 */
	protected final void markStart() {
		startTime = (new Date()).getTime();
	}

	protected final void paintFrames( Graphics g ) {
		if ( frames!=null ) {
			if ( frames.length>1 ) {
				g.drawImage(frames[frames.length-2],getWidth()>>1,getHeight()>>1,Graphics.VCENTER|Graphics.HCENTER);
			}
			if ( frames.length>0 ) {
				g.translate(0, offsetY);

				int clipx = g.getClipX();
				int clipy = g.getClipY();
				int clipw = g.getClipWidth();
				int cliph = g.getClipHeight();
				// In translated coordinates this limits drawing to the widget's own rows. The
				// caller's clip is restored afterwards.
				g.setClip(0, 0, getWidth(), getHeight() - offsetY);
				g.drawImage(frames[frames.length-1],getWidth()>>1,getHeight()>>1,Graphics.VCENTER|Graphics.HCENTER);
				g.setClip(clipx, clipy, clipw, cliph);

				g.translate(0, -offsetY);
			}
		}
	}
	
	protected final void hideAfter( int duration ) {
		long now = (new Date()).getTime();
		int delay = 0;
		if ( now-startTime<1000*duration ) {
			delay = (int)(1000*duration-now+startTime);
		}
		if (frames != null && frames.length > 0) {
			// Ticks count as 100 ms. Example: duration 3, 1200 ms since markStart: delay 1800,
			// tick -18, so sliding starts about 1.8 s later.
			tick = -delay / 100;
			slideAnim = new Animation(this, 0, 100);
			slideAnim.setRunning(true);
		}
		else {
			finish();
		}
		// Each later frame waits duration*10 ticks before it slides.
		holdTicks = duration*10;
	}

	public final void run() {
		tick++;
		if (tick > 0) {
			// offsetY per tick: 15, 16, 15, 0, -65, then falling fast, so the frame dips slightly
			// and then leaves upwards.
			int t = tick - 2;
			// quartic easing
			int easing = 1;
			for ( int i=0; i<4; i++ ) {
				easing *= t;
			}
			offsetY = 16 - easing;

			repaint();
			// Once the top frame is fully above the widget, it is dropped and the next one is
			// held; after the last, the splash ends.
			if (offsetY < -getHeight()) {
				if (frames.length > 1) {
					// move over to the next frame
					tick = -holdTicks;
					offsetY = 0;
					Image[] nframes = new Image[frames.length - 1];
					System.arraycopy(frames, 0, nframes, 0, nframes.length);
					frames = nframes;
				}
				else {
					finish();
				}
			}
		}
	}

	private void finish() {
		// Without frames hideAfter finishes at once, before any animation was made.
		if (slideAnim != null) {
			slideAnim.setRunning(false);
		}
		slideAnim = null;
		Midlet.instance.getCanvas().removeElement(this);
		Midlet.instance.getPaging().start();
	}
}

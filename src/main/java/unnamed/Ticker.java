/*
 * Timer task that advances the owner TextViewer's animation by one step per run, through static
 * accessors on the viewer's state. With more than one page image queued it moves the horizontal
 * page-turn shift and drops the front image once the shift passes the page width. With a single
 * image it eases any leftover shift toward 0. Otherwise it scrolls the page image vertically by
 * blitting rows and drawing the newly exposed strip. When nothing is left to move, it deactivates
 * the viewer's scroller.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

final class Ticker extends TimerTask {
    /**
     * Divisor for the vertical scroll: each tick moves the remaining offset divided by 2 rows, or
     * 1 row when less remains.
     */
    private int step;

    private final TextViewer owner;

    private Ticker(TextViewer owner, byte unused) {
    this.owner = owner;
    this.step = 2;
    }

    /**
     * Animates page turns and scrolling of the TextViewer.
     */    
    public final void run()
    {
        if (TextViewer.getPageImages(owner).size() > 1) {
            int pageWidth = owner.getBounds().getWidth();
            if (TextViewer.isTurnBackward(owner))
            {
                // The value passed grows with the current shift, so the turn speeds up; at shift
                // 80 it is 80/2+10=50. Passing pageWidth flips the shift to -pageWidth and drops
                // the front image.
                TextViewer.addPixelShift(owner, TextViewer.getPixelShift(owner) / 2 + 10);
                if (TextViewer.getPixelShift(owner) > pageWidth)
                {
                    TextViewer.setPixelShift(owner, -pageWidth);
                    TextViewer.getPageImages(owner).removeElementAt(0);
                }
            }
            else
            {
                TextViewer.addPixelShift(owner, TextViewer.getPixelShift(owner) / 2 - 10);
                if (TextViewer.getPixelShift(owner) < -pageWidth)
                {
                    //page was turned
                    TextViewer.setPixelShift(owner, pageWidth);
                    TextViewer.getPageImages(owner).removeElementAt(0);
                }
            }
            owner.repaint();
        } 
        else if (TextViewer.getPixelShift(owner) < 0 && TextViewer.isTurnBackward(owner))
        {
            // Eases a negative leftover shift back; the clamp below stops it from crossing 0.
            TextViewer.subtractPixelShift(owner, TextViewer.getPixelShift(owner) / 2 - 10);
            TextViewer.setPixelShift(owner, Math.min(0, TextViewer.getPixelShift(owner)));
            owner.repaint();
        } 
        else if (TextViewer.getPixelShift(owner) > 0 && !TextViewer.isTurnBackward(owner))
        {
            TextViewer.subtractPixelShift(owner, TextViewer.getPixelShift(owner) / 2 + 10);
            TextViewer.setPixelShift(owner, Math.max(0, TextViewer.getPixelShift(owner)));
            owner.repaint();
        } else if (TextViewer.getPixelOffset(owner) > 0) {
            int width = TextViewer.getPageImage(owner).getWidth();
            int height = TextViewer.getPageImage(owner).getHeight();
            Graphics g = TextViewer.getPageImage(owner).getGraphics();

            int x = g.getClipX();
            int y = g.getClipY();
            int w = g.getClipWidth();
            int h = g.getClipHeight();
            int n = 1;
            // Example: offset 9 with step 2 gives n=4; offset 1 gives n=1.
            if (TextViewer.getPixelOffset(owner) >= step)
                n = TextViewer.getPixelOffset(owner) / step;
            TextViewer.subtractPixelOffset(owner, n);

            // Allocates a full-image pixel buffer on every tick.
            int rgb[] = new int[width * height];
            // Copies the top height-n rows and redraws them n rows lower, which opens an n-row
            // strip at the top.
            TextViewer.getPageImage(owner).getRGB(rgb, 0, width, 0, 0, width, height - n);
            g.drawRGB(rgb, 0, width, 0, n, width, height - n, true);

            g.clipRect(0, 0, width, n);
            // Only the n-row strip at the top is redrawn from the page content.
            TextViewer.drawPageLines(owner, g, width, n, 0);
            g.clipRect(x, y, w, h);
            owner.repaint();
        } else if (TextViewer.getPixelOffset(owner) < 0) {
            int width = TextViewer.getPageImage(owner).getWidth();
            int height = TextViewer.getPageImage(owner).getHeight();
            Graphics g = TextViewer.getPageImage(owner).getGraphics();

            int n = 1;
            if (-TextViewer.getPixelOffset(owner) >= step)
                n = -TextViewer.getPixelOffset(owner) / step;
            TextViewer.addPixelOffset(owner, n);

            int x = g.getClipX();
            int y = g.getClipY();
            int w = g.getClipWidth();
            int h = g.getClipHeight();

            int rgb[] = new int[width * height];
            // Mirror of the case above: rows from n downward move to the top, opening a strip at
            // the bottom.
            TextViewer.getPageImage(owner).getRGB(rgb, 0, width, 0, n, width, height - n);
            g.drawRGB(rgb, 0, width, 0, 0, width, height - n, true);

            g.translate(0, height - n);
            g.clipRect(0, 0, width, n);
            // Drawing is translated to height-n, so the new strip lands at the bottom.
            TextViewer.drawPageLines(owner, g, width, n, height - n);
            g.clipRect(x, y, w, h);
            g.translate(0, -(TextViewer.getPageImage(owner).getHeight() + n));
            owner.repaint();
        } else {
            // Reached only when neither shift nor offset is pending.
            TextViewer.getScroller(owner).setRunning(false);
        }

        // Runs after every tick, including ticks that allocated the pixel buffer.
        System.gc();
    }

    Ticker(TextViewer owner) {
    // The byte argument is unused and only picks the private constructor.
    this(owner, (byte) 0);
    }
}

/*
 * Border that reserves radius+inset margin on every side. draw fills the background held in the
 * tag and strokes the border, both as rounded rectangles pulled in by inset. The graphics colour
 * is restored afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded border around any kind of widget. The tag holds the background
 * color; colors are only drawn when their alpha byte is non-zero.
 */
public final class RoundedBorder extends MarginItem
{
    private int borderColor;
    private int radius;
    private int inset;

    public RoundedBorder(int borderColor, int backgroundColor, int radius, int inset)
    {
        // Example: radius 4 and inset 2 give a margin of 6 on each side.
        super(new Insets(radius + inset, radius + inset, radius + inset, radius + inset));

        this.borderColor = borderColor;
        setTag(backgroundColor);
        this.radius = radius;
        this.inset = inset;
    }

    public final void draw(Graphics g, int x, int y, int width, int height)
    {
        int savedColor = g.getColor();

        // The round-rect calls take arc diameters, so the radius is doubled.
        int diameter = radius << 1;

        if ((getTag() & 0xFF000000) != 0)
        {
            g.setColor(getTag());
            // The -1 allows for drawRoundRect covering width+1 pixels. With width 100 and inset 2
            // the stroke spans x+2 to x+97, leaving 2 pixels on each side.
            g.fillRoundRect(x + inset, y + inset, width-1-(inset<<1), height-1-(inset<<1), diameter, diameter);
        }

        if ((borderColor & 0xFF000000) != 0)
        {
            g.setColor(borderColor);
            g.drawRoundRect(x + inset, y + inset, width-1-(inset<<1), height-1-(inset<<1), diameter, diameter);
        }

        // Restores the colour saved on entry so the caller's drawing is unaffected.
        g.setColor(savedColor);
    }
}

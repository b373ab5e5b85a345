package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.EmptyContent;
import unnamed.Label;
import unnamed.Resources;
import unnamed.StyleDefinition;

/**
 * A BaseScreen over an EmptyContent that builds styled labels into that content.
 */
public final class LabelScreen extends BaseScreen {
	private LabelScreen( boolean reversed ) {
		// makes the <back> button appear at the right
		super(new EmptyContent(), true, false, false, false);
	}

	public LabelScreen() {
		this(false);
	}

	/**
	 * When the lookup gives null, createLabel keeps the label's default font and size.
	 */
	public final Label createLabelByStyle( String text, String key ) {
		return createLabel(text,
				(StyleDefinition)Midlet.instance.getStyleParser().getStyles().get(key));
	}

	/**
	 * Font, height and width are each applied only when the style sets them. The label is added to
	 * the content before it is returned.
	 */
	public final Label createLabel( String text, StyleDefinition style ) {
		Label label = new Label(text, 4, 16);
		if ( style!=null ) {
			if ( style.font!=null && style.font.face!=null ) {
				label.setFont(style.font.face, style.font.size);
			}
			if ( style.height!=null ) {
				label.setHeight(style.height.intValue());
			}
			if ( style.width!=null ) {
				label.setWidth(style.width.intValue());
			}
		}
		label.setLeftText(Resources.getInstance().getString(4007));
		label.setRightText(Resources.getInstance().getString(4008));
		getContent().add(label);
		return label;
	}

	public final void handleKey(int type, int id, int key, boolean hold) {
		// the arrow key pointing towards the back button acts as the soft key
		if ( isPannable() && key==Canvas.LEFT ) {
			key = Canvas.FIRE;
		}
		else if ( !isPannable() && key==Canvas.RIGHT ) {
			key = Canvas.FIRE;
		}
		// After the remap, LEFT and RIGHT reach BaseScreen as FIRE, which sends back only when
		// allowsSoftBack returns true.
		super.handleKey(type, id, key, hold);
	}
}

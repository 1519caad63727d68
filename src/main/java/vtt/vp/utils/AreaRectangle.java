package vtt.vp.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A component that draws the outline of the rectangular area being added.
 * Its size and location are set by the editor view.
 */

public class AreaRectangle extends JComponent {
	private static final long serialVersionUID = 556;

	/** Draw method. Draws the outline of the rectangle.
	 * @param g The Graphics object reference passed by the parent component.
	 */
	public void paint(Graphics g) {
		if (getWidth() < 1 || getHeight() < 1) return;
		g.setColor(Color.blue);
		g.drawRect(0, 0, getWidth()-1, getHeight()-1);
	}
}

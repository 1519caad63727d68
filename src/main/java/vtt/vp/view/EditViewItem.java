/*
 * Represents a placeable item drawn as a box sized in whole 20-pixel grid cells, with highlight
 * and selection flags and one of four facing directions. Turning between a vertical and a
 * horizontal direction swaps the box's width and height. Painting shows a state-dependent fill, a
 * black outline, a direction arrow and the item's local name.
 */
package vtt.vp.view;

import java.awt.Color;
import java.awt.Graphics;

public class EditViewItem extends VPItem {

	private static final long serialVersionUID = 333L;
	private boolean highlighted = false;
	private boolean selected = false;
	private int direction;
	/**
	 * Alpha 180 keeps the plain and selected fills see-through; highlighting raises alpha to 255.
	 */
	private final Color fillColor = new Color(255,255,255,180);
	private final Color fillColorH  = new Color(255,255,255,255);
	private final Color fillColorS  = new Color(100,100,255,180);
	private final Color fillColorHS = new Color(100,100,255,255);
	
	/**
	 * Starts facing south, so a 2 by 1 item is 40 by 20 pixels.
	 */
	public EditViewItem(String URI, int gridWidth, int gridHeight) {
		super(URI);
		direction = ITEM_SOUTH;
		setSize(gridWidth*20, gridHeight*20);
	}

	@Override
	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public void setHighlight(boolean highlight) {
		this.highlighted = highlight;
		repaint();
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean select) {
		this.selected = select;
		repaint();
	}

	public void setDirection(int newDirection) {
		// Values outside 0 to 3 are ignored, leaving direction and size unchanged.
		if (newDirection<0 || newDirection>3) {
			return;
		}
		// swap width and height when turning between vertical and horizontal
		if (    (direction == ITEM_SOUTH || direction == ITEM_NORTH) &&
				(newDirection == ITEM_WEST || newDirection == ITEM_EAST) ||
				(direction == ITEM_WEST || direction == ITEM_EAST) &&
				(newDirection == ITEM_SOUTH || newDirection == ITEM_NORTH)) {
			// Example: a 40 by 20 item turning from south to west becomes 20 by 40, while turning
			// from south to north keeps its size.
			setSize(getHeight(),getWidth());			
		}
		this.direction = newDirection;
	}
	
	public int getDirection() {
		return direction;
	}
	
	@Override
	public void paintComponent(Graphics g) {
		if (selected && highlighted) {
			g.setColor(fillColorHS);
		} else if (selected) {
			g.setColor(fillColorS);
		} else if (highlighted) {
			g.setColor(fillColorH);
		} else {
			g.setColor(fillColor);
		}
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		// Subtracting one keeps the outline's right and bottom pixels inside the component.
		g.drawRect(0, 0, getWidth()-1, getHeight()-1);
		if (getDirection() == ITEM_SOUTH) {
			g.drawChars("\u2193".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == ITEM_WEST) {
			g.drawChars("\u2190".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == ITEM_NORTH) {
			g.drawChars("\u2191".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == ITEM_EAST) {
			g.drawChars("\u2192".toCharArray(), 0, 1, 6, 12);
		}
		g.drawChars(getLocalName().toCharArray(), 0, getLocalName().length(), 22, 14);
	}
}

package vtt.vp.view;

import java.awt.Color;
import java.awt.Graphics;

public class EditViewItem extends VPItem {

	private static final long serialVersionUID = 333L;
	private boolean highlighted = false;
	private boolean selected = false;
	private int direction;
	private final Color fillColor = new Color(255,255,255,180);
	private final Color fillColorH  = new Color(255,255,255,255);
	private final Color fillColorS  = new Color(100,100,255,180);
	private final Color fillColorHS = new Color(100,100,255,255);
	
	public EditViewItem(String URI, int gridWidth, int gridHeight) {
		super(URI);
		direction = 0;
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
		if (newDirection<0 || newDirection>3) {
			return;
		}
		// swap width and height when turning between vertical and horizontal
		if (    (direction == 0 || direction == 2) &&
				(newDirection == 1 || newDirection == 3) ||
				(direction == 1 || direction == 3) &&
				(newDirection == 0 || newDirection == 2)) {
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
		g.drawRect(0, 0, getWidth()-1, getHeight()-1);
		if (getDirection() == 0) {
			g.drawChars("\u2193".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == 1) {
			g.drawChars("\u2190".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == 2) {
			g.drawChars("\u2191".toCharArray(), 0, 1, 6, 12);
		} else if (getDirection() == 3) {
			g.drawChars("\u2192".toCharArray(), 0, 1, 6, 12);
		}
		g.drawChars(getLocalName().toCharArray(), 0, getLocalName().length(), 22, 14);
	}
}

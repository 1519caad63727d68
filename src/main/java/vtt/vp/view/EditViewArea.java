/*
 * Shows an editable area as a grid of 20-pixel square tiles built from a text matrix, and treats
 * only its filled cells as part of the component for hit tests. The constructor parses the matrix
 * into a boolean occupancy map, derives a tile code map from it, and sizes the component from the
 * first row's length and the row count. contains reads only the occupancy map, while
 * paintComponent reads only the tile codes to decide which sides of each tile get the light grid
 * line and which get the darker edge color. The highlight and selection flags choose the edge
 * color and thicken the edges, and each setter repaints.
 */
package vtt.vp.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import vtt.vp.utils.VPUtils;

public class EditViewArea extends VPArea {

	private static final long serialVersionUID = 111L;
	/**
	 * Occupancy per cell, indexed [row][column]; a true entry makes that 20 by 20 cell count as
	 * inside the component for contains.
	 */
	private boolean[][] areaMap;
	/**
	 * One code per cell, read only by paintComponent; codes 0 to 15 each choose which sides are
	 * drawn in the edge color, and any other value leaves the cell unpainted.
	 */
	private int[][] tileMap;
	private final Color squareFill = new Color(180,200,255);
	private final Color squareLine = new Color(170,190,255);
	/**
	 * Edge colors for the plain, highlighted, selected, and highlighted-and-selected states,
	 * picked at the top of paintComponent.
	 */
	private final Color squareEdge =  new Color(0,0,0);
	private final Color squareEdgeH = new Color(100,100,100);
	private final Color squareEdgeS = new Color(80,80,255);
	private final Color squareEdgeHS = Color.blue;
	private boolean highlighted = false;
	private boolean selected = false;

	/**
	 * Precondition: the parsed map has at least one row, since the width is taken from row 0.
	 */
	public EditViewArea(String URI, String areaMatrixString) {
		super(URI);
		areaMap = VPUtils.parseAreaString(areaMatrixString);
		tileMap = VPUtils.convertToTileCodeMap(areaMap);
		// Example: 3 rows of 5 cells give a component 100 pixels wide and 60 high.
		setSize(areaMap[0].length*20, areaMap.length*20);
	}

	@Override
	public void setHighlight(boolean highlight) {
		// Repaints at once so the edge color and thickness follow the new flag; setSelected does
		// the same.
		this.highlighted = highlight;
		repaint();
	}

	@Override
	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public void setSelected(boolean select) {
		this.selected = select;
		repaint();
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Pixel-level hit test: only pixels over cells marked true count, so points in the empty part
	 * of the bounding box miss. Example: (45, 10) reads areaMap[0][2], because 45/20 is 2 and
	 * 10/20 is 0.
	 */
	@Override
	public boolean contains(int x, int y) {
		boolean hit = false;
		// Negative coordinates are rejected here because integer division rounds them toward zero,
		// so -5/20 would otherwise land in row or column 0.
		if (x>=0 && y>=0 && x<=getWidth()-1 && y<=getHeight()-1) {
			// The width comes from the first row, so a shorter later row can be indexed past its
			// end; that case counts as a miss.
			try {
				hit = areaMap[y/20][x/20];
			} catch (ArrayIndexOutOfBoundsException exep) {
				return false;
			}
		} else {
			return false;
		}
		return hit;
	}

	@Override
	public boolean contains(Point p) {
		return contains(p.x,p.y);
	}

	/**
	 * Every cell gets an 18 by 18 interior fill inset by one pixel, then a one-pixel border at
	 * offsets 0 and 19, with each side in the grid line color or the edge color according to the
	 * tile code.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Color fill = squareFill;
		Color line = squareLine;
		Color edge;

		// Both flags together take precedence over either alone, so each of the four flag
		// combinations maps to its own edge color.
		if (highlighted && selected) {
			edge = squareEdgeHS;
		} else if (selected) {
			edge = squareEdgeS;
		} else if (highlighted) {
			edge = squareEdgeH;
		} else {
			edge = squareEdge;
		}

		// The column count comes from row 0, so every row of tileMap must be at least that long or
		// indexing fails here.
		for (int y = 0; y<tileMap.length; y++) {
			for (int x = 0; x<tileMap[0].length; x++) {
				// Codes 1 to 4 put the edge on one side, 5 to 8 on two adjacent sides, 9 to 12 on
				// three sides, 13 and 14 on two opposite sides, and 15 on all four; code 0 has
				// none.
				switch (tileMap[y][x]) {

				case 0:
					// line on all sides
					g.setColor(fill);
					// Filling from offset 1 with size 18 leaves pixels 0 and 19 free for the
					// border lines drawn after it.
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawRect(x*20, y*20, 19,19);
					break;

				case 1:
					// filled tile
					// line: left, up and right
					// edge: down
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20+19, x*20+19, y*20+19);
					// When highlighted or selected, a second edge-colored line one pixel inward
					// makes each edge side two pixels thick; every case below repeats this
					// pattern.
					if (selected || highlighted) {
						g.drawLine(x*20, y*20+18, x*20+19, y*20+18);
					}
					break;

				case 2:
					// filled tile
					// line: up, right, down
					// edge: left
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20, x*20, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+1, y*20, x*20+1, y*20+19);
					}
					break;

				case 3:
					// filled tile
					// line: right, down and left
					// edge: up
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.setColor(edge);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					if (selected || highlighted) {
						g.drawLine(x*20, y*20+1, x*20+19, y*20+1);
					}
					break;

				case 4:
					// filled tile
					// line: down, left and up
					// edge: right
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.setColor(edge);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+18, y*20, x*20+18, y*20+19);
					}
					break;

				case 5:
					// line: up, right
					// edge: left, down
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20+19, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+1, y*20, x*20+1, y*20+18);
						g.drawLine(x*20+1, y*20+18, x*20+19, y*20+18);
					}
					break;

				case 6:
					// line: right, down
					// edge: left, up
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					if (selected || highlighted) {
						g.drawLine(x*20+1, y*20+19, x*20+1, y*20+1);
						g.drawLine(x*20+1, y*20+1, x*20+19, y*20+1);
					}
					break;

				case 7:
					// line: down, left
					// edge: up, right
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.setColor(edge);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20, y*20+1, x*20+18, y*20+1);
						g.drawLine(x*20+18, y*20+1, x*20+18, y*20+19);
					}
					break;

				case 8:
					// line: left, up
					// edge: right, down
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.setColor(edge);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+18, y*20, x*20+18, y*20+18);
						g.drawLine(x*20+18, y*20+18, x*20, y*20+18);
					}
					break;

				case 9:
					//top neighbor
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.setColor(edge);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					if (selected || highlighted) {
						g.drawLine(x*20+18, y*20, x*20+18, y*20+18);
						g.drawLine(x*20+18, y*20+18, x*20+1, y*20+18);
						g.drawLine(x*20+1, y*20+18, x*20+1, y*20);
					}
					break;

				case 10:
					//right neighbor
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					if (selected || highlighted) {
						g.drawLine(x*20+19, y*20+18, x*20+1, y*20+18);
						g.drawLine(x*20+1, y*20+18, x*20+1, y*20+1);
						g.drawLine(x*20+1, y*20+1, x*20+19, y*20+1);
					}
					break;

				case 11:
					//bottom neighbor
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+1, y*20+19, x*20+1, y*20+1);
						g.drawLine(x*20+1, y*20+1, x*20+18, y*20+1);
						g.drawLine(x*20+18, y*20+1, x*20+18, y*20+19);
					}
					break;

				case 12:
					//left neighbor
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.setColor(edge);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20, y*20+1, x*20+18, y*20+1);
						g.drawLine(x*20+18, y*20+1, x*20+18, y*20+18);
						g.drawLine(x*20+18, y*20+18, x*20, y*20+18);
					}
					break;

				case 13:
					// line: left, right
					// edge: down, up
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20+19, y*20+19, x*20, y*20+19);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					if (selected || highlighted) {
						g.drawLine(x*20+19, y*20+18, x*20, y*20+18);
						g.drawLine(x*20, y*20+1, x*20+19, y*20+1);
					}
					break;

				case 14:
					// line: up, down
					// edge: left, right
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(line);
					g.drawLine(x*20, y*20, x*20+19, y*20);
					g.drawLine(x*20+19,y*20+19, x*20, y*20+19);
					g.setColor(edge);
					g.drawLine(x*20, y*20+19, x*20, y*20);
					g.drawLine(x*20+19, y*20, x*20+19, y*20+19);
					if (selected || highlighted) {
						g.drawLine(x*20+1, y*20+19, x*20+1, y*20);
						g.drawLine(x*20+18, y*20, x*20+18, y*20+19);
					}
					break;

				case 15:
					// edge on all sides
					g.setColor(fill);
					g.fillRect(x*20+1, y*20+1, 18,18);
					g.setColor(edge);
					g.drawRect(x*20, y*20, 19,19);
					// Offset 1 with size 17 places this rectangle exactly one pixel inside the
					// outer border, thickening all four sides.
					if (selected || highlighted) {
						g.drawRect(x*20+1, y*20+1, 17,17);
					}

				}
			}
		}
	}
}

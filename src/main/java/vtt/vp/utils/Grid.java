package vtt.vp.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A component that draws a grid of square cells.
 */

public class Grid extends JComponent {
	private static final long serialVersionUID = 555;

	int gridW, gridH;
	
	/**
	 * Constructor
	 * @param w The width as the number of grid cells 
	 * @param h The height as the number of grid cells
	 */
	public Grid(int w, int h) {
		gridW = w;
		gridH = h;
		
		//Grid must be at least 1x1 cells to show
		if (gridW < 1) gridW = 1;
		if (gridH < 1) gridH = 1;
		
		setBounds(0, 0, gridW*20+1, gridH*20+1);

	}


/** Draw method. Simply draws the grid with lighter grey lines at 20 pixel grid square size.
 * @param g The Graphics object reference passed by the parent component.
 */
	public void paint(Graphics g) {
		g.setColor(new java.awt.Color(210,210,210));
		
		for (int i = 0; i < gridW; i++)
			g.drawLine(i*20, 0, i*20, gridH*20);
		for (int i = 0; i < gridH; i++)
			g.drawLine(0, i*20, gridW*20, i*20);
		g.drawLine(gridW*20, 0, gridW*20, gridH*20);
		g.drawLine(0, gridH*20, gridW*20, gridH*20);
		
	}
}

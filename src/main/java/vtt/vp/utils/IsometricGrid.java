package vtt.vp.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A component that draws an isometric grid.
 */

public class IsometricGrid extends JComponent {
	static final long serialVersionUID=142;
	
	int gridW, gridH;
	
/** Constructor
 * @param w The width as the number of grid cells 
 * @param h The height as the number of grid cells 
*/	
	public IsometricGrid(int w, int h) {
		gridW = w;
		gridH = h;	
		//Grid must be at least 1x1 cells to show
		if (gridW < 1) gridW = 1;
		if (gridH < 1) gridH = 1;
		setSize((gridW+gridH)*16, (gridW+gridH)*8);
	}

	/** Draw method. Simply draws the isometric grid with lighter grey lines.
	 * @param g The Graphics object reference passed by the parent component.
	 */
	public void paint(Graphics g) {
		g.setColor(new java.awt.Color(210,210,210));
		
		for(int i=0; i<gridW; i++)
		    g.drawLine((gridH+i)*16,i*8, i*16,(gridH+i)*8);
		
		for(int i=0; i<gridH; i++)
		    g.drawLine((gridH-i)*16,i*8, (gridW+gridH-i)*16,(gridW+i)*8);	
		
		g.drawLine((gridW+gridH)*16,gridW*8, gridW*16,(gridW+gridH)*8);
		g.drawLine(0,gridH*8, gridW*16,(gridW+gridH)*8);			
	}
}

package vtt.vp.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import vtt.vp.library.IconLibrary;
import vtt.vp.utils.VPUtils;

/**
 * Represents an area in isometric grid.
 * 
 * @uses IconLibrary
 * 
 */
public class IsometricArea extends VPArea
{
	static final long serialVersionUID = 123L;
	private boolean[][] areaMap;
	private int[][] tileMap;
	private BufferedImage[] isometricTiles;
	private BufferedImage areaImage;
	private String texture;

	private boolean highlighted = false;
	private boolean selected = false;
	private int gridWidth, gridHeight;
	private int xOffset;
	private int gridX, gridY;

	private final Color squareEdgeH = new Color(120, 120, 120);
	private final Color squareEdgeS = Color.blue;

	/**
	 * Constructor.
	 * 
	 * @param URI
	 *            The unique universal resource identifier to associate with
	 *            this area
	 * @param areaMatrixString
	 *            A matrix of 1's and 0's represented as a single string
	 * @param txt
	 *            The area texture
	 */
	public IsometricArea(String URI, String areaMatrixString, String txt)
	{
		super(URI);
		areaMap = VPUtils.parseAreaString(areaMatrixString);
		tileMap = VPUtils.convertToTileCodeMap(areaMap);
		if (txt == null)
			texture = "DEFAULT";
		else
			texture = txt;

		isometricTiles = IconLibrary.getIconLibraryObject().getAreaTexture(texture);

		if (isometricTiles == null)
			isometricTiles = IconLibrary.getIconLibraryObject().getAreaTexture(
					"DEFAULT");

		gridWidth = areaMap[0].length;
		gridHeight = areaMap.length;
		this.setSize((gridWidth + gridHeight) * 16, (gridWidth + gridHeight) * 8);
		xOffset = gridHeight * 16 - 16;

		createAreaImage();
	}

	/**
	 * Sets the associated grid x cordinate.
	 * 
	 * @param x
	 *            The grid x cordinate of the area
	 */
	public void setGridX(int x)
	{
		gridX = x;
	}

	/**
	 * Gets the associated grid x cordinate.
	 * 
	 * @return The grid x cordinate of the area
	 */
	public int getGridX()
	{
		return gridX;
	}

	/**
	 * Sets the associated grid y cordinate.
	 * 
	 * @param y
	 *            The grid y cordinate of the area
	 */
	public void setGridY(int y)
	{
		gridY = y;
	}

	/**
	 * Gets the associated grid y cordinate.
	 * 
	 * @return The grid y cordinate of this area Object
	 */
	public int getGridY()
	{
		return gridY;
	}

	/**
	 * Sets the grid width of the iso area.
	 * 
	 * @param width
	 *            The grid width
	 */
	public void setGridWidth(int width)
	{
		gridWidth = width;
	}

	/**
	 * Gets the grid width of the iso area.
	 * 
	 * @return The grid width
	 */
	public int getGridWidth()
	{
		return gridWidth;
	}

	/**
	 * Sets the grid height of the iso area.
	 * 
	 * @param height
	 *            The grid height
	 */
	public void setGridHeight(int height)
	{
		gridHeight = height;
	}

	/**
	 * Gets the grid height of the iso area.
	 * 
	 * @return The grid height
	 */
	public int getGridHeight()
	{
		return gridHeight;
	}

	/**
	 * Gets the texture of this area.
	 * 
	 * @return The area texture
	 */
	public String getTexture()
	{
		return texture;
	}

	/**
	 * Sets this area as highlighted.
	 * 
	 * @param highlight
	 *            Boolean representing whether this area is highlighted
	 */
	public void setHighlight(boolean highlight)
	{
		highlighted = highlight;
		repaint();
	}

	/**
	 * Gets this area's highlight status.
	 * 
	 * @return Boolean representing whether this area is highlighted
	 */
	public boolean isHighlighted()
	{
		return highlighted;
	}

	/**
	 * Sets this area as selected.
	 * 
	 * @param select
	 *            Boolean representing whether this area is selected
	 */
	public void setSelected(boolean select)
	{
		selected = select;
		repaint();
	}

	/**
	 * Gets this areas selected status.
	 * 
	 * @return Boolean representing whether this area is selected
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Returns whether this component "contains" the specified (x,y). Check if
	 * the given areaMap grid point is true of false to decide if the specified
	 * (x,y) is contained by.
	 * 
	 * @param x
	 *            An x screen coordinate
	 * @param y
	 *            A y screen coordinate
	 * 
	 * @return A Boolean representing whether the specified (x,y) is contained
	 *         by this component.
	 */
	@Override
	public boolean contains(int x, int y)
	{
		if (x < 0 || y < 0 || x > this.getWidth() - 1 || y > this.getHeight() - 1)
			return false;
		else
		{
			Point gridPoint = VPUtils.isometricPointToGridPoint(x, y, new Point(
					xOffset + 16, 0));

			try
			{
				return areaMap[gridPoint.y][gridPoint.x];
			}
			catch (ArrayIndexOutOfBoundsException aiobe)
			{
				return false;
			}
		}
	}

	/**
	 * Returns whether this component "contains" the specified (x,y). Check if
	 * the given areaMap grid point is true of false to decide if the specified
	 * point is contained by.
	 * 
	 * @param p
	 *            A Point on the user interface
	 * 
	 * @return A Boolean representing whether the specified Point is contained
	 *         by this component.
	 */
	@Override
	public boolean contains(Point p)
	{
		return contains(p.x, p.y);
	}

	/**
	 * Paints this area object the user interface.
	 * 
	 * @param g
	 *            The Graphics context
	 */
	public void paintComponent(Graphics g)
	{

		g.drawImage(areaImage, 0, 0, null);

		int tileX;
		int tileY;

		if (selected || highlighted)
		{
			Color edgeColor = null;

			if (selected && highlighted)
				edgeColor = squareEdgeS;
			else if (selected)
				edgeColor = squareEdgeS;
			else if (highlighted)
				edgeColor = squareEdgeH;

			g.setColor(edgeColor);

			for (int y = 0; y < gridHeight; y++)
			{
				for (int x = 0; x < gridWidth; x++)
				{
					tileX = (16) * (x - y) + xOffset + 1;
					tileY = (8) * (x + y);
					switch (tileMap[y][x])
					{
					case (1):
						// south corner
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						break;
					case (2):
						// east corner
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						break;
					case (3):
						// north corner
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						break;
					case (4):
						// west corner
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (5):
						// east slope
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						break;
					case (6):
						// north slope
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						break;
					case (7):
						// west slope
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (8):
						// south slope
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						break;
					case (9):
						// reverse north slope
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (10):
						// reverse east slope
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						break;
					case (11):
						// reverse south slope
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (12):
						// reverse west slope
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (13):
						// east/north slope
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						break;
					case (14):
						// north/west slope
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					case (15):
						// inner pit
						g.drawLine(tileX - 2, tileY + 7, tileX + 15, tileY + 15);
						g.drawLine(tileX + 15, tileY - 1, tileX - 2, tileY + 7);
						g.drawLine(tileX + 31, tileY + 7, tileX + 14, tileY - 1);
						g.drawLine(tileX + 14, tileY + 15, tileX + 31, tileY + 7);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Creates the area image.
	 */
	private void createAreaImage()
	{
		areaImage = new BufferedImage(this.getWidth(), this.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics areaG = areaImage.getGraphics();

		for (int j = 0; j < gridHeight; j++)
		{
			for (int i = 0; i < gridWidth; i++)
			{
				int tileIndex = tileMap[j][i];
				if (tileIndex != -1)
					areaG.drawImage(isometricTiles[tileIndex], (16) * (i - j)
							+ (xOffset + 1), (8) * (i + j), null);
			}
		}
		areaG.dispose();
	}

}

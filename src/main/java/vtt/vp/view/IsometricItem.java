package vtt.vp.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RescaleOp;
import java.awt.image.SampleModel;

import vtt.vp.library.IconSet;

/**
 * Represents an Isometric Item in an isometric grid.
 * 
 * @ext VPItem
 */
public class IsometricItem extends VPItem
{

	private static final long serialVersionUID = 333L;

	private boolean highlighted = false, selected = false;

	private int gridX, gridY, gridWidth, gridHeight, direction, xOffset, yOffset;
	private IconSet iconSet;

	// hit detection maps for each direction
	private boolean[][] hitMapSouth, hitMapWest, hitMapNorth, hitMapEast;

	/**
	 * Constructor.
	 * 
	 * @param URI
	 *            The unique universal resource identifier to associate with
	 *            this item
	 * @param set
	 *            The associated IconSet
	 */
	public IsometricItem(String URI, IconSet set)
	{
		super(URI);
		iconSet = set;
		gridWidth = set.getGridWidth();
		gridHeight = set.getGridHeight();
		direction = ITEM_SOUTH;

		// The footprint is (gridWidth + gridHeight) * 8 pixels tall, so this is the distance from
		// the image top down to the footprint's top corner. For example, a 64-pixel-high image
		// with grid size 2 by 1 gives 64 - 24 = 40.
		yOffset = (iconSet.getImageHeight()) - ((gridWidth + gridHeight) * 8);
		// Matches the South and North case in setDirection, since the item starts facing South.
		// For example, gridHeight 2 gives 32.
		xOffset = gridHeight * 16;

		this.setSize(set.getImageWidth(), iconSet.getImageHeight());

		// Must run after iconSet is assigned, because the map sizes are read from the field rather
		// than the parameter.
		initializeHitMaps(iconSet);

	}

	/**
	 * Sets the associated grid x coordinate.
	 * 
	 * @param x
	 *            The grid x coordinate of the item
	 */
	public void setGridX(int x)
	{
		gridX = x;
	}

	/**
	 * Gets the associated grid x coordinate.
	 * 
	 * @return The grid x coordinate of the item
	 */
	public int getGridX()
	{
		return gridX;
	}

	/**
	 * Sets the associated grid y coordinate.
	 * 
	 * @param y
	 *            The grid y coordinate of the item
	 */
	public void setGridY(int y)
	{
		gridY = y;
	}

	/**
	 * Gets the associated grid y coordinate.
	 * 
	 * @return The grid y coordinate of the item
	 */
	public int getGridY()
	{
		return gridY;
	}

	/**
	 * Sets the grid width of the item.
	 * 
	 * @param width
	 *            The grid width
	 */
	public void setGridWidth(int width)
	{
		// Only the size changes here. xOffset and yOffset keep their values until setDirection
		// recomputes xOffset.
		gridWidth = width;
	}

	/**
	 * Gets the grid width of the item.
	 * 
	 * @return The grid width
	 */
	public int getGridWidth()
	{
		return gridWidth;
	}

	/**
	 * Sets the grid height of the item.
	 * 
	 * @param height
	 *            The grid height
	 */
	public void setGridHeight(int height)
	{
		gridHeight = height;
	}

	/**
	 * Gets the grid height of the item.
	 * 
	 * @return The grid height
	 */
	public int getGridHeight()
	{
		return gridHeight;
	}

	/**
	 * Determines if this IsometricItem is highlighted.
	 * 
	 * @return Boolean representing whether this item is highlighted
	 */
	public boolean isHighlighted()
	{
		return highlighted;
	}

	/**
	 * Sets the highlighted status of this IsometricItem and initiates a repaint
	 * event.
	 * 
	 * @param highlight
	 *            The highlight Boolean
	 */
	public void setHighlight(boolean highlight)
	{
		highlighted = highlight;
		repaint();
	}

	/**
	 * Gets the selected status of this IsometricItem.
	 * 
	 * @return The selected Boolean
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Sets the selected status of this IsometricItem and initiates a repaint
	 * event.
	 * 
	 * @param select
	 *            The selected Boolean
	 */
	public void setSelected(boolean select)
	{
		selected = select;
		repaint();
	}

	/**
	 * Sets the direction of the item and adjusts the xOffset accordingly.
	 * 
	 * @param dir
	 *            The direction represented by an integer constant
	 */
	public void setDirection(int dir)
	{
		// Values outside 0 to 3 are ignored, leaving direction and xOffset unchanged.
		if (dir < 0 || dir > 3)
			return;
		direction = dir;

		if (direction == ITEM_SOUTH || direction == ITEM_NORTH)
			xOffset = gridHeight * 16;
		// West and East use gridWidth instead. For example, a 2 by 1 item gets 16 facing South and
		// 32 facing West.
		if (direction == ITEM_WEST || direction == ITEM_EAST)
			xOffset = gridWidth * 16;

	}

	/**
	 * Gets the direction of this item.
	 * 
	 * @return The direction as an integer constant
	 */
	public int getDirection()
	{
		return direction;
	}

	/**
	 * Returns the xOffset.
	 * 
	 * @return The x offset representing the bounadry of the top corner of the
	 *         item
	 */
	public int getXOffset()
	{
		return xOffset;
	}

	/**
	 * Returns the yOffset
	 * 
	 * @return The y offset representing the boundary of the top corner of the
	 *         item
	 */
	public int getYOffset()
	{
		return yOffset;
	}

	/**
	 * Returns if this component "contains" the specified cordinate, using the
	 * hit map of the current direction.
	 * 
	 * @param x
	 *            The x cordinate
	 * @param y
	 *            The y cordinate
	 * @return Whether the given coordinate is contained within the IsometricItem
	 */
	public boolean contains(int x, int y)
	{
		// Rejects points outside the component before indexing. The catch blocks still cover a
		// component resized beyond the image, whose hit maps keep the image size.
		if (x < 0 || y < 0 || x > this.getWidth() - 1 || y > this.getHeight() - 1)
			return false;
		else
		{
			if (direction == ITEM_SOUTH)
				try
				{
					return hitMapSouth[y][x];
				}
				catch (ArrayIndexOutOfBoundsException aiobe)
				{
					System.out.println(x + " " + y);
					return false;
				}
			else if (direction == ITEM_WEST)
				try
				{
					return hitMapWest[y][x];
				}
				catch (ArrayIndexOutOfBoundsException aiobe)
				{
					return false;
				}
			else if (direction == ITEM_NORTH)
				try
				{
					return hitMapNorth[y][x];
				}
				catch (ArrayIndexOutOfBoundsException aiobe)
				{
					return false;
				}
			else if (direction == ITEM_EAST)
				try
				{
					return hitMapEast[y][x];
				}
				catch (ArrayIndexOutOfBoundsException aiobe)
				{
					return false;
				}
		}
		// Reached only when direction matches none of the four constants.
		return false;
	}

	/**
	 * Returns whether this component "contains" the specified point, using the
	 * hit map of the current direction.
	 * 
	 * @param p
	 *            The Point
	 * @return Whether the given point is contained within the IsometricItem
	 */
	public boolean contains(Point p)
	{
		return contains(p.x, p.y);
	}

	/**
	 * Paints this item object the user interface.
	 */
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = null;
		RescaleOp op1 = null, op2 = null, op3 = null;

		// g2 and the ops are created only in this case. The plain branches below draw through g,
		// so the null g2 is never used.
		if (selected || highlighted)
		{
			g2 = (Graphics2D) g;
			// Four factors scale red, green, blue and alpha, so the images must have four bands.
			// Alpha stays at 1.0 to keep transparent pixels transparent. Selected halves red and
			// green and doubles blue.
			op1 = new RescaleOp(new float[] { .5f, .5f, 2.0f, 1.0f }, new float[] {
					0.0f, 0.0f, 0.0f, 0.0f }, null);
			// Highlighted brightens each color band by 20 percent.
			op2 = new RescaleOp(new float[] { 1.2f, 1.2f, 1.2f, 1.0f }, new float[] {
					0.0f, 0.0f, 0.0f, 0.0f }, null);
			// Selected and highlighted together is a lighter blue tint than selected alone.
			op3 = new RescaleOp(new float[] { .7f, .7f, 2.0f, 1.0f }, new float[] {
					0.0f, 0.0f, 0.0f, 0.0f }, null);
		}

		if (direction == ITEM_SOUTH)
			if (selected && highlighted)
				g2.drawImage(iconSet.getImageSouth(), op3, 0, 0);
			else if (selected)
				g2.drawImage(iconSet.getImageSouth(), op1, 0, 0);
			else if (highlighted)
				g2.drawImage(iconSet.getImageSouth(), op2, 0, 0);
			else
				g.drawImage(iconSet.getImageSouth(), 0, 0, null);
		if (direction == ITEM_WEST)
			if (selected && highlighted)
				g2.drawImage(iconSet.getImageWest(), op3, 0, 0);
			else if (selected)
				g2.drawImage(iconSet.getImageWest(), op1, 0, 0);
			else if (highlighted)
				g2.drawImage(iconSet.getImageWest(), op2, 0, 0);
			else
				g.drawImage(iconSet.getImageWest(), 0, 0, null);
		if (direction == ITEM_NORTH)
			if (selected && highlighted)
				g2.drawImage(iconSet.getImageNorth(), op3, 0, 0);
			else if (selected)
				g2.drawImage(iconSet.getImageNorth(), op1, 0, 0);
			else if (highlighted)
				g2.drawImage(iconSet.getImageNorth(), op2, 0, 0);
			else
				g.drawImage(iconSet.getImageNorth(), 0, 0, null);
		if (direction == ITEM_EAST)
			if (selected && highlighted)
				g2.drawImage(iconSet.getImageEast(), op3, 0, 0);
			else if (selected)
				g2.drawImage(iconSet.getImageEast(), op1, 0, 0);
			else if (highlighted)
				g2.drawImage(iconSet.getImageEast(), op2, 0, 0);
			else
				g.drawImage(iconSet.getImageEast(), 0, 0, null);

	}

	/**
	 * Called to initialize the hit maps
	 * 
	 * @param set
	 *            The item icon set
	 */
	private void initializeHitMaps(IconSet set)
	{
		Raster rs = set.getImageSouth().getData();
		Raster rw = set.getImageWest().getData();
		Raster rn = set.getImageNorth().getData();
		Raster re = set.getImageEast().getData();

		SampleModel sm_rs = rs.getSampleModel();
		SampleModel sm_rw = rw.getSampleModel();
		SampleModel sm_rn = rn.getSampleModel();
		SampleModel sm_re = re.getSampleModel();

		DataBuffer db_rs = rs.getDataBuffer();
		DataBuffer db_rw = rw.getDataBuffer();
		DataBuffer db_rn = rn.getDataBuffer();
		DataBuffer db_re = re.getDataBuffer();

		// Sized for four bands, with alpha read from index 3. An image without an alpha band would
		// not fit this layout.
		int pixel[] = new int[4];

		// Indexed [y][x] to match the lookups in contains.
		hitMapSouth = new boolean[iconSet.getImageHeight()][iconSet.getImageWidth()];
		hitMapWest = new boolean[iconSet.getImageHeight()][iconSet.getImageWidth()];
		hitMapNorth = new boolean[iconSet.getImageHeight()][iconSet.getImageWidth()];
		hitMapEast = new boolean[iconSet.getImageHeight()][iconSet.getImageWidth()];

		// a pixel is a hit when its alpha is non-zero
		for (int y = 0; y < iconSet.getImageHeight(); y++)
			for (int x = 0; x < iconSet.getImageWidth(); x++)
			{
				sm_rs.getPixel(x, y, pixel, db_rs);
				if (pixel[3] > 0)
					hitMapSouth[y][x] = true;
				else
					hitMapSouth[y][x] = false;

				sm_rw.getPixel(x, y, pixel, db_rw);
				if (pixel[3] > 0)
					hitMapWest[y][x] = true;
				else
					hitMapWest[y][x] = false;

				sm_rn.getPixel(x, y, pixel, db_rn);
				if (pixel[3] > 0)
					hitMapNorth[y][x] = true;
				else
					hitMapNorth[y][x] = false;

				sm_re.getPixel(x, y, pixel, db_re);
				if (pixel[3] > 0)
					hitMapEast[y][x] = true;
				else
					hitMapEast[y][x] = false;

			}

	}

}

package vtt.vp.view;

import javax.swing.JComponent;

/**
 * A visual component which represents a "thematic item"
 */
public abstract class VPItem extends JComponent implements VisualComponent
{
	private String URI;
	/**
	 * The URI of the area which contains this item
	 */
	private String parentAreaURI;

	//Constants for the sides of the space
	public static final int ITEM_SOUTH = 0;
	public static final int ITEM_WEST = 1;
	public static final int ITEM_NORTH = 2;
	public static final int ITEM_EAST = 3;

	/**
	 * Constructor
	 * @param URI URI of the item this visual component represents
	 */
	public VPItem(String URI)
	{
		super();
		this.URI = URI;
	}

	/**
	 * @return The URI of this visual component
	 */
	public String toString()
	{
		return URI;
	}

	/**
	 * @return The URI of this visual component
	 */
	public String getURI()
	{
		return URI;
	}

	/**
	 * @return The local name portion of this visual component's URI
	 */
	public String getLocalName()
	{
		int index = URI.indexOf("#");
		if (index == 0)
			return URI;
		return URI.substring(index+1,URI.length());
	}

	/**
	 * @return The URI of this VPItem's parent
	 */
	public String getParentAreaURI()
	{
		return parentAreaURI;
	}

	/**
	 * Sets the URI of this VPItem's parent
	 * @param URI
	 */
	public void setParentAreaURI(String URI)
	{
		parentAreaURI = URI;
	}
}

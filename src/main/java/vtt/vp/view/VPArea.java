package vtt.vp.view;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * A visual component which represents a "thematic area" and keeps
 * the URIs of its child items and child areas
 */
public abstract class VPArea extends JComponent implements VisualComponent
{
	private String URI;
	/**
	 * The URI of the area which contains this area
	 */
	private String parentAreaURI;

	/**
	 * A list of the URIs of the areas who see this area as a parent area
	 */
	private Vector<String> childAreaURIs;

	/**
	 * A list of the URIs of the items who see this area as a parent area
	 */
	private Vector<String> childItemURIs;

	/**
	 * Constructor
	 * @param URI
	 */
	public VPArea(String URI)
	{
		super();
		this.URI = URI;
		// Both lists start empty; the parent URI stays null until setParentAreaURI is called.
		childAreaURIs = new Vector<String>();
		childItemURIs = new Vector<String>();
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
		// With no '#', indexOf gives -1 and the whole URI is returned; "ns#Room" gives "Room". A
		// URI starting with '#' comes back unchanged, and one ending with '#' gives an empty
		// string.
		return URI.substring(index+1,URI.length());
	}

	/**
	 * @return The URI of this VPArea's parent
	 */
	public String getParentAreaURI()
	{
		return parentAreaURI;
	}

	/**
	 * Sets the URI of this VPArea's parent
	 * @param URI
	 */
	public void setParentAreaURI(String URI)
	{
		parentAreaURI = URI;
	}

	/**
	 * @return The URIs of all child items
	 */
	public Vector<String> getChildItemURIs()
	{
		// The live vector is returned; changes made through it alter this area's children.
		return childItemURIs;
	}

	/**
	 * Adds an item to the list of this area's child items
	 * @param URI The URI of the item to be added
	 */
	public void addChildItemURI(String URI)
	{
		// Duplicates are not checked, so the same URI may be listed more than once.
		childItemURIs.add(URI);
	}

	/**
	 * Removes an item from the list of this area's child items
	 * @param URI The URI of the item to be removed
	 */
	public void removeChildItemURI(String URI)
	{
		for(int i=0;i<childItemURIs.size();i++)
		{
			if (childItemURIs.elementAt(i).equals(URI))
				childItemURIs.remove(i--);
		}
	}

	/**
	 * @return The URIs of all child areas
	 */
	public Vector<String> getChildAreaURIs()
	{
		return childAreaURIs;
	}

	/**
	 * Adds an area to the list of this area's child areas
	 * @param URI The URI of the area to be added
	 */
	public void addChildAreaURI(String URI)
	{
		childAreaURIs.add(URI);
	}

	/**
	 * Removes an area from the list of this area's child areas
	 * @param URI The URI of the area to be removed
	 */
	public void removeChildAreaURI(String URI)
	{
		for(int i=0;i<childAreaURIs.size();i++)
		{
			if (childAreaURIs.elementAt(i).equals(URI))
				childAreaURIs.remove(i--);
		}
	}

	/**
	 * (Debugging) Prints all of this area's allowable variables to the console
	 */
	public void print()
	{
		String areaString = "";

		//Positions and sizes are shown in grid cells of 20 pixels
		areaString += "(URI: "+URI+"\n";
		// Integer division truncates, so an x of 45 pixels prints as gridX 2.
		areaString += "gridX: "+(getLocation().x/20)+"\n";
		areaString += "gridY: "+(getLocation().y/20)+"\n";
		areaString += "gridWidth: "+(getWidth()/20)+"\n";
		areaString += "gridHeight: "+(getHeight()/20)+"\n";

		areaString += "parentArea: "+parentAreaURI+"\n";

		areaString += "childItems:\n";
		for(int i=0;i<childItemURIs.size();i++)
			areaString += childItemURIs.elementAt(i)+"\n";

		areaString += "childAreas\n";
		for(int i=0;i<childAreaURIs.size();i++)
			areaString += childAreaURIs.elementAt(i);

		areaString += ")";

		System.out.println(areaString);
	}
}

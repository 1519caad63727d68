package vtt.vp.view;

/**
 * Interface implemented by visual components
 */
public interface VisualComponent
{
	/**
	 * @return The URI of this visual component
	 */
	public String getURI();

	/**
	 * @return The local name portion of this visual component's URI
	 */
	public String getLocalName();

	/**
	 * @return The URI of the area which contains this item
	 */
	public String getParentAreaURI();

	/**
	 * Sets the URI of this visual component's parent area
	 * @param URI
	 */
	public void setParentAreaURI(String URI);

	/**
	 * @return True if the item is highlighted
	 */
	public boolean isHighlighted();

	/**
	 * Called to set the item to highlighted
	 * @param highlight True if the item is to be highlighted
	 */
	public void setHighlight(boolean highlight);

	/**
	 * @return True if the item is selected
	 */
	public boolean isSelected();

	/**
	 * Called to set the item's selected status
	 * @param select True if the item is to be selected
	 */
	public void setSelected(boolean select);
}

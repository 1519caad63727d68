/*
 * Abstract Swing component whose refresh does nothing and context source is null unless
 * overridden.
 */
package vtt.vp.view;

import javax.swing.JComponent;

import vtt.vp.context.source.VPContextSource;

public abstract class VPView extends JComponent
{
	public void refresh()
	{}

	public VPContextSource getContextSource()
	{
		return null;
	}
}

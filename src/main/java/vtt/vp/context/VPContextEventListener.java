package vtt.vp.context;

/**
 * Listener interface for Context events.
 */
public interface VPContextEventListener
{
	public void contextEvent();
	public void statementEvent();
	public void queryEvent();
	public void conditionEvent();
}

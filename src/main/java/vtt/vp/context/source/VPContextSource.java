/*
 * Defines the contract every context source fulfils: identity accessors, a type code, a raw RDF
 * data stream, and Jena-based SELECT and ASK queries. Listeners subscribe to context events,
 * either to all events, filtered by a selector, or through a query string. Each subscribe call
 * returns a handle that is later given to unsubscribe. Statements are changed through modify,
 * which takes the statements to remove and those to add.
 */
package vtt.vp.context.source;

import com.hp.hpl.jena.query.QueryException;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;

import java.io.InputStream;

import vtt.vp.context.ContextEventSubscription;
import vtt.vp.context.VPContextEventListener;

/**
 * An interface for all Context Sources.
 */
public interface VPContextSource
{
	/**
	 * Possible getType() results: 0 sensor, 1 static, 2 dynamic.
	 */
	public static final int SENSOR_CS_TYPE = 0;
	public static final int STATIC_CS_TYPE = 1;
	public static final int DYNAMIC_CS_TYPE = 2;
	
	public String getName();
	public String getURI();
	public int getType();					// Sensor / Static / Dynamic
	public String getValueString();
	
	public InputStream getRDFDataStream();

	/**
	 * Returns the SELECT results as an array of solutions; doSelectQueryXML returns them as an XML
	 * string instead.
	 */
	public QuerySolution[] doSelectQuery( String qStr ) throws QueryException;
	public String doSelectQueryXML( String qStr ) throws QueryException;
	public boolean doAskQuery( String qStr ) throws QueryException;
	public ContextEventSubscription subscribeContextEvent(
			VPContextEventListener cel );
	public ContextEventSubscription subscribeContextEvent(
			SimpleSelector s, VPContextEventListener cel );
	public ContextEventSubscription subscribeContextEvent(
			 String qStr, VPContextEventListener cel );
	public ContextEventSubscription subscribeConditionalContextEvent(
			String qStr, VPContextEventListener cel );
	/**
	 * Takes a handle that one of the subscribe methods returned.
	 */
	public void unsubscribe( ContextEventSubscription ces );
	public void modify( Statement[] remStmts, Statement[] addStmts );
}

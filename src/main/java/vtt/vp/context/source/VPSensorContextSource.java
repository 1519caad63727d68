/*
 * Stands for a sensor context source identified only by the URI given to its constructor. getURI
 * returns that URI and getType reports SENSOR_CS_TYPE. The query, subscription and data methods
 * return false or null, and modify and unsubscribe change nothing, so callers must be ready for
 * null results from this type.
 */
package vtt.vp.context.source;

import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;

import java.io.InputStream;

import vtt.vp.context.ContextEventSubscription;
import vtt.vp.context.VPContextEventListener;

/**
 * VantagePoint RDFproxy Sensor ContextSources.
 * 
 */
public class VPSensorContextSource implements VPContextSource
{
	private String contextSourceURI;
	
	/**
	 * The URI is stored as given, null included, and it also begins the string that query returns.
	 */
	public VPSensorContextSource( String csURI )
	{
		this.contextSourceURI = csURI;
	}
	
	
	public String getURI()
	{
		return contextSourceURI;
	}
	
	
	public String query( String qStr )
	{
		return contextSourceURI + "lla on auto";
	}
	
	
	public void subscribe()
	{
	}
	
	
	public void unsubscribe()
	{
	}
	
	
	public boolean doAskQuery( String qStr )
	{
		return false;
	}


	public QuerySolution[] doSelectQuery( String qStr )
	{
		return null;
	}

	public String doSelectQueryXML( String qStr )
	{
		return null;
	}

	public void modify( Statement[] remStmts, Statement[] addStmts )
	{
	}


	public ContextEventSubscription subscribeConditionalContextEvent(
			String qStr, VPContextEventListener cel )
	{
		return null;
	}


	public ContextEventSubscription subscribeContextEvent(
			VPContextEventListener cel )
	{
		return null;
	}


	public ContextEventSubscription subscribeContextEvent(
			SimpleSelector s, VPContextEventListener cel )
	{
		return null;
	}


	public ContextEventSubscription subscribeContextEvent(
			String qStr, VPContextEventListener cel )
	{
		return null;
	}


	public void unsubscribe( ContextEventSubscription ces )
	{
	}


	public String getName()
	{
		return null;
	}


	public int getType()
	{
		return SENSOR_CS_TYPE;
	}


	public String getValueString()
	{
		return null;
	}


	public InputStream getRDFDataStream()
	{
		return null;
	}

}

/*
 * Keeps the registered context sources in a concurrent map keyed by each source's name and tells
 * every registered listener about each registration and removal. Callers look sources up by key
 * through requestContextSource and get back a VPContextSourceRef built from the found source's URI
 * rather than the stored object. Listeners are notified in the order they were added, and always
 * after the map has been updated.
 */
package vtt.vp.context;

import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import vtt.vp.context.source.VPContextSource;

/**
 * This repository is the central point where Context Sources are registered,
 * unregistered and supplied.
 */
public class ContextSourceRepository
{
	/**
	 * Keyed by getName() at registration; ConcurrentHashMap rejects null keys, so a source whose
	 * name is null makes registerContextSource throw NullPointerException.
	 */
	private ConcurrentHashMap<String, VPContextSource> contextSources;
	/**
	 * Vector synchronizes each add, remove and elementAt call, but the notification loops read
	 * size and elements in separate calls.
	 */
	private Vector<ContextSourceRepositoryListener> listeners;

	public ContextSourceRepository()
	{
		super();
		this.contextSources = new ConcurrentHashMap<String,VPContextSource>();
		this.listeners = new Vector<ContextSourceRepositoryListener>( 10 );
	}
	
	public void registerContextSource( VPContextSource vpcs )
	{
		// A second source with the same name replaces the first, and listeners are still told of
		// it as a new registration.
		contextSources.put( vpcs.getName(), vpcs );
		for( int i = 0; i < listeners.size(); i++ )
		{
			listeners.elementAt( i ).contextSourceRegistered( vpcs );
		}
	}
	
	public void unregisterContextSource( String csName )
	{
		// For an unknown name remove returns null, and that null is still passed to every
		// listener.
		VPContextSource vpcs = contextSources.remove( csName );
		for( int i = 0; i < listeners.size(); i++ )
		{
			listeners.elementAt( i ).contextSourceRemoved( vpcs );
		}
	}
	
	
	/**
	 * The parameter is matched against the map's keys, which are source names. For example, a
	 * source registered under name "temp" is found only with "temp".
	 */
	public VPContextSource requestContextSource( String csURI )
	{
		VPContextSource cs;
		cs = contextSources.get( csURI );
		if ( cs != null )
		{
			return ( new VPContextSourceRef( cs.getURI() ) );
		}
		return null;
	}
	
	public int getContextSourceCount()
	{
		return contextSources.size();
	}
	
	public void registerListener( ContextSourceRepositoryListener csrl )
	{
		listeners.add( csrl );
	}

	public void unregisterListener( ContextSourceRepositoryListener csrl )
	{
		listeners.remove( csrl );
	}

    /**
     * Prints one line per entry using Map.Entry.toString, in the form key=value.
     */
    public void printCSR()
    { 
		Set s = contextSources.entrySet();
		Iterator i = s.iterator();
    	while ( i.hasNext() ) {
            System.out.println( i.next() );
		}
    }
	
	
	/**
	 * A separate object that holds only a URI copied from the found source.
	 */
	public class VPContextSourceRef implements VPContextSource
	{
		private String contextSourceURI;
		
		private VPContextSourceRef( String csURI )
		{
			contextSourceURI = csURI;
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

		public String getURI()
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
			return 0;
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
}

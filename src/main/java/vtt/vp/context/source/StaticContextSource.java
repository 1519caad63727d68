/*
 * Serves as a context source backed by one local RDF file. The file is parsed once into an
 * in-memory Jena ontology model, and every later query, modification and export works on that
 * model, not on the file. ASK and SELECT queries are parsed, checked for the expected query form
 * and run against the model. modify edits the model in place, and getRDFDataStream serialises its
 * current state.
 */
package vtt.vp.context.source;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryException;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Vector;

import vtt.vp.context.ContextEventSubscription;
import vtt.vp.context.VPContextEventListener;

/**
 * This is a local RDF file as a Context Source, for testing purposes.
 */
public class StaticContextSource implements VPContextSource
{
	private File rdfFile;
	private OntModel model;
	
	/**
	 * Reads the file as N3, falling back to RDF/XML.
	 */
	public StaticContextSource( File f ) throws FileNotFoundException
	{
		this.rdfFile = f; 

		this.model = ModelFactory.createOntologyModel();
		// Disable imports, otherwise Jena will follow the links.
		model.getDocumentManager().setProcessImports( false );
		// Any exception from the N3 parse, not only a syntax error, triggers a second read of the
		// file as RDF/XML through a fresh stream, since the first stream has been consumed. A
		// failure of that second read propagates to the caller.
		try
		{
			model.read( new FileInputStream( rdfFile ), null, "N3" );
		}
		catch ( Exception e )
		{
			model.read( new FileInputStream( rdfFile ), null, "RDF/XML" );
		}
		
	}
	
	public boolean doAskQuery( String qStr ) throws QueryException
	{
		Boolean answer = null;
        Query query;
		// Invalid query text fails here with Jena's QueryParseException, a QueryException subtype,
		// before the query form is checked.
		query = QueryFactory.create( qStr );
		if ( query.isAskType() )
		{
			QueryExecution queryExecution = QueryExecutionFactory.create( query, model );
			answer = queryExecution.execAsk();
			queryExecution.close();
		}
		else
		{
			throw new QueryException( "Query not an ASK query" );
		}
		return answer;
	}
	
	
	public QuerySolution[] doSelectQuery( String qStr ) throws QueryException
	{
		Vector<QuerySolution> solutionsVector = new Vector<QuerySolution>();
        ResultSet results = null;
        Query query = QueryFactory.create( qStr );
        if ( query.isSelectType() )
        {
	        QueryExecution queryExecution = QueryExecutionFactory.create( query, model );
	        results = queryExecution.execSelect();
	        // All rows are copied out before the execution is closed, because a Jena ResultSet can
	        // be read only while its execution is open. A query with no matches yields a
	        // zero-length array, not null.
	        while ( results.hasNext() )
	        {
	            solutionsVector.add( results.nextSolution() );
	        }
	        QuerySolution[] solutions = new QuerySolution[ solutionsVector.size() ];
	        solutions = solutionsVector.toArray( solutions );
	        queryExecution.close();
	        return solutions;
        }
        else
        {
        	throw new QueryException( "Query not a SELECT query" );
        }
	}

    
	public String doSelectQueryXML( String qStr ) throws QueryException
	{
		String resultXMLString;
        ResultSet results = null;
        Query query = QueryFactory.create( qStr );
        if ( query.isSelectType() )
        {
	        QueryExecution queryExecution = QueryExecutionFactory.create( query, model );
	        results = queryExecution.execSelect();
	        // For the same reason, the whole result set is formatted into SPARQL XML results
	        // before the execution is closed.
	        resultXMLString = ResultSetFormatter.asXMLString( results );
	        queryExecution.close();
	        return resultXMLString;
        }
        else
        {
        	throw new QueryException( "Query not a SELECT query" );
        }
	}
	
	
	public String getURI()
	{
		return "Mist\u00e4 URI";
	}

	
	public void modify( Statement[] remStmts, Statement[] addStmts )
	{
		// Removal runs before addition, so a statement in both arrays ends up in the model. A null
		// array skips that step.
		if ( remStmts != null )
		{
			model.remove( remStmts );
		}
		if ( addStmts != null )
		{
			model.add( addStmts );
		}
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

	public ContextEventSubscription subscribeContextEvent( SimpleSelector s,
			VPContextEventListener cel )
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
		// Returns only the file's name, without its directory.
		return rdfFile.getName();
	}

	public int getType()
	{
		return STATIC_CS_TYPE;
	}

	public String getValueString()
	{
		return "RDF";
	}

	public InputStream getRDFDataStream()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Model.write with no language argument writes RDF/XML, whatever format the file was read
		// in. The returned stream is an in-memory snapshot, so later modify calls do not change
		// it.
		model.write( baos );
		return new ByteArrayInputStream( baos.toByteArray() );
	}

}

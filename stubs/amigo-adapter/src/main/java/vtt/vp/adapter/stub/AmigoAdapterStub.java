/*
 * Stand-in for the Amigo adapter bundle. The real adapter registers the
 * VPAmigoAdapter service on top of the Amigo middleware's service repository,
 * which cannot be had here. This bundle keeps the registered services in
 * memory, reads their OWL-S descriptions and groundings and the task
 * descriptions with Jena, and calls VantagePoint back through its
 * VPCallbackService after each change, as the real adapter does.
 */
package vtt.vp.adapter.stub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.ResourceUtils;
import com.hp.hpl.jena.vocabulary.RDF;

import vtt.vp.adapter.interf.VPAmigoAdapter;
import vtt.vp.bundle.VPCallbackService;

public class AmigoAdapterStub implements BundleActivator, VPAmigoAdapter {

    private static final String SERVICE_CLASS = "http://www.daml.org/services/owl-s/1.1/Service.owl#Service";

    // service URI -> its description and grounding
    private final Map<String, Model> services = new LinkedHashMap<String, Model>();
    private BundleContext context;

    public void start( BundleContext bc ) {
        context = bc;
        bc.registerService( VPAmigoAdapter.class.getName(), this, null );
    }

    public void stop( BundleContext bc ) {
        context = null;
    }

    public synchronized String registerService( String serviceDescription, String groundingDescription ) {
        Model model = ModelFactory.createDefaultModel();
        model.read( new File( serviceDescription ).toURI().toString() );
        ResIterator iter = model.listSubjectsWithProperty( RDF.type, model.createResource( SERVICE_CLASS ) );
        if ( !iter.hasNext() )
            throw new IllegalArgumentException( "No service instances in " + serviceDescription );
        String uri = iter.nextResource().getURI();
        model.read( new File( groundingDescription ).toURI().toString() );
        services.put( uri, model );
        changed( "Amigo adapter: registered " + uri );
        return uri;
    }

    public synchronized String[] getAllServices() {
        return services.keySet().toArray( new String[0] );
    }

    public synchronized void removeService( String serviceURI ) {
        services.remove( serviceURI );
        changed( "Amigo adapter: removed " + serviceURI );
    }

    public synchronized void clearAllServices() {
        services.clear();
        changed( "Amigo adapter: removed all services" );
    }

    public synchronized String[] getServicesForTask( String taskURI ) {
        Model task = ModelFactory.createDefaultModel();
        task.read( taskURI );
        Set<String> named = new HashSet<String>();
        for ( StmtIterator iter = task.listStatements(); iter.hasNext(); ) {
            Statement s = iter.nextStatement();
            if ( !s.getPredicate().equals( RDF.type ) && s.getObject().isURIResource() )
                named.add( s.getResource().getURI() );
        }
        return servicesWithTypes( named );
    }

    public synchronized String[] getServicesWithType( String ontologicalClassURI ) {
        return servicesWithTypes( Collections.singleton( ontologicalClassURI ) );
    }

    // The services whose description types the service, or a resource reachable from it, with one of the classes
    private String[] servicesWithTypes( Set<String> classURIs ) {
        List<String> found = new ArrayList<String>();
        for ( Map.Entry<String, Model> e : services.entrySet() ) {
            Model closure = ResourceUtils.reachableClosure( e.getValue().getResource( e.getKey() ) );
            for ( NodeIterator iter = closure.listObjectsOfProperty( RDF.type ); iter.hasNext(); ) {
                RDFNode type = iter.nextNode();
                if ( type.isURIResource() && classURIs.contains( ( (Resource) type ).getURI() ) ) {
                    found.add( e.getKey() );
                    break;
                }
            }
        }
        return found.toArray( new String[0] );
    }

    private void changed( String message ) {
        ServiceReference ref = context.getServiceReference( VPCallbackService.class.getName() );
        if ( ref == null )
            return;
        VPCallbackService vp = (VPCallbackService) context.getService( ref );
        vp.printMessage( message );
        vp.refreshServiceList();
        context.ungetService( ref );
    }
}

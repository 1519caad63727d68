/*
 * Starts the VantagePoint GUI when the bundle starts, registers a VPCallbackService, and forwards
 * service-management calls to whichever VPAmigoAdapter is registered in the OSGi service registry.
 * start hands launching and callback registration to a background thread, in that order, and stop
 * closes the GUI and drops the bundle context. Each forwarding method looks the adapter up afresh,
 * uses it for one call and releases it. When no adapter is registered it prints a red message and
 * returns null. All of them share the stored bundle context, so they work only between start and
 * stop.
 */
package vtt.vp.bundle;

import java.awt.Color;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import vtt.vp.adapter.interf.VPAmigoAdapter;
import vtt.vp.bundle.impl.VPCallbackServiceImpl;
import vtt.vp.gui.VantagePoint;

/**
 * This is the bundle activator class for the Vantage Point bundle.
 * When the bundle is started, VantagePoint is launched and the
 * VPCallbackService is registered.
 */
public class VantagePointActivator implements BundleActivator {

    /**
     * The launcher thread writes this flag and stop reads it on the framework's thread, hence
     * volatile. It becomes true only after VantagePoint.launch returns without throwing, so stop
     * never calls exit after a failed launch.
     */
    private volatile boolean vantagePointLoaded = false;
    private BundleContext bundleContext;
    private ServiceReference[] refs;
   
    public void start( BundleContext bc ) throws Exception   {
    	System.out.println( 
    			bc.getBundle().getHeaders().get( "Bundle-Name" )
    			+ " starting..." );
    	// This is stored before the thread starts because the thread reads this field, not the
    	// parameter bc.
    	bundleContext = bc;
        
    	/* launch VantagePoint*/
        new Thread( new Runnable () {
	    	public void run() {
	    		// Launching comes before callback registration. launchVantagePoint catches its own
	    		// exceptions, so registration still runs even if the GUI could not start.
	    		launchVantagePoint( bundleContext );
	    		try {
	    			registerVPCallbackInterface( bundleContext );
	    		}
	    		catch( Exception e ) {
	    			e.printStackTrace();
	    		}
	    	}
    	}).start();
    
    }

    public void stop( BundleContext bc ) throws Exception {
        System.out.println( bc.getBundle().getHeaders().get( "Bundle-Name" )
            + " stopping..." );
        closeVantagePoint();
        // Once the context is null, the forwarding methods must not be called until the next
        // start.
        bundleContext = null;
    }

    /**
     * Returns the URI the adapter assigns to the newly registered service, or null when no adapter
     * is registered.
     */
    public String registerService( String descURI, String groundingURI ) {
    	String serviceURI = null;
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            serviceURI = adapter.registerService( descURI, groundingURI );
            // The adapter is released right after its single call, so no use count is held between
            // requests.
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
        return serviceURI;
    }

    public String[] getAllServices() {
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        String[] services = null;
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            services = adapter.getAllServices();
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
        return services;
    }

    public void removeService( String uri ) {
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            adapter.removeService( uri );
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
    }

    public void clearAllServices() {
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            adapter.clearAllServices();
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
    }

    
    public String[] getServicesForTask( String taskURI ) {
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        String[] services = null;
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            services = adapter.getServicesForTask( taskURI );
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
        return services;
    }

    public String[] getServicesWithType( String serviceType ) {
        ServiceReference adapterRef = bundleContext.getServiceReference(
        		VPAmigoAdapter.class.getName() );
        String[] services = null;
        if( adapterRef != null ) {
            VPAmigoAdapter adapter = 
            	(VPAmigoAdapter) bundleContext.getService( adapterRef );
            services = adapter.getServicesWithType( serviceType );
            bundleContext.ungetService( adapterRef );
        }
        else
            VantagePoint.printMessage( "Adapter service not found", Color.red );
        return services;
    }

    private void launchVantagePoint( BundleContext bc ) {
    	System.out.println( "VantagePoint launching..." );
    	
    	try {
    		VantagePoint.launch();
    		// The activator goes into VantagePoint's static vpActivator field only after launch
    		// returned normally.
    		VantagePoint.vpActivator = this;
    		vantagePointLoaded = true;
    	}
    	catch ( Exception e ) {
    		System.err.println( "Could not access vantagepoint.jar" );
    		e.printStackTrace();
    	}
    }

    private void closeVantagePoint() {
    	System.out.println( "VantagePoint closing..." );
    	if ( vantagePointLoaded )
    		VantagePoint.exit();
    	vantagePointLoaded = false;
    }
    
    
    private void registerVPCallbackInterface( BundleContext bc ) throws Exception {
    	
    	VPCallbackService vpInterface = new VPCallbackServiceImpl();
    	
    	// register the service object with a property named after the interface
    	Properties props = new Properties();
		props.put(VPCallbackService.class.getSimpleName(), "");
    	// The service is registered under the interface's fully qualified name, so lookups by
    	// VPCallbackService.class.getName() find it.
    	bc.registerService(VPCallbackService.class.getName(), vpInterface, props);
    
    	System.out.println("VPCallbackService registered");
    }

}

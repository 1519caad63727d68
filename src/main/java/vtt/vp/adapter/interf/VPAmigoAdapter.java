package vtt.vp.adapter.interf;

/**
 * 
 * VantagePoint AmIgo Adapter interface. Provides a simple interface to
 * manage the OSGi services handled in AmIgo. Registered as an OSGi service.
 */
public interface VPAmigoAdapter {

    public String registerService( String serviceDescription, String groundingDescription );
    public String[] getAllServices();
    public void removeService( String serviceURI );
    public void clearAllServices();
    
    public String[] getServicesForTask( String taskURI );
    public String[] getServicesWithType( String ontologicalClassURI );
   
}

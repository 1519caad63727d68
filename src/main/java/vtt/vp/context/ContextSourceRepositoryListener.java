package vtt.vp.context;

import vtt.vp.context.source.VPContextSource;

/**
 * A listener interface for getting information from ContextSource Repository.
 * 
 */
public interface ContextSourceRepositoryListener
{
    public void contextSourceRegistered( VPContextSource vpcs );
    public void contextSourceRemoved( VPContextSource vpcs );
}

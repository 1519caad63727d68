package vtt.vp.context;

/**
 * These are holders for subscribed ContextEvents. Serves as a handle on
 * subscriptions and a container of filtering information.
 * For now this is an empty class to be filled when needed.
 */
public class ContextEventSubscription {
}

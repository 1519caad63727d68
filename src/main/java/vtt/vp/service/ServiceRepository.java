/*
 * Declares a public class with no fields or methods, so only Java's implicit no-argument
 * constructor exists.
 */
package vtt.vp.service;

public class ServiceRepository {
}

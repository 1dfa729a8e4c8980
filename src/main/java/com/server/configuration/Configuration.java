/*
 * Marker interface with no members, for configuration types to implement.
 */
package com.server.configuration;

public interface Configuration {

}

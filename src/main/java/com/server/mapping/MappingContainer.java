/*
 * Concurrent registry of Mapping instances keyed by string identifiers.
 */
package com.server.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MappingContainer {

  /**
   * ConcurrentHashMap throws NullPointerException on null identifiers or mappings; findMapping
   * returns null for unknown identifiers.
   */
  private final Map<String, Mapping<?>> mappings = new ConcurrentHashMap<>();

  public Map<String, Mapping<?>> getMappings() {
    return mappings;
  }

  public Mapping<?> findMapping(String identifier) {
    return mappings.get(identifier);
  }

  public void addMapping(String identifier, Mapping<?> mapping) {
    // Replaces any mapping already stored under this identifier.
    mappings.put(identifier, mapping);
  }

  public void removeMapping(String identifier) {
    mappings.remove(identifier);
  }
}

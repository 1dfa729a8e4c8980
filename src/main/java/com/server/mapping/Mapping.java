package com.server.mapping;

/**
 * Common type for mappings held in a MappingContainer.
 */
public interface Mapping<T> {

}

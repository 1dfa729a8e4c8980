/*
 * Enumerates nine HTTP request methods, from GET through PATCH.
 */
package com.server.request;

public enum RequestType {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    CONNECT,
    OPTIONS,
    TRACE,
    PATCH
}

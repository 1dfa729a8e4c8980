/*
 * Empty abstract base class that services such as ClientService extend.
 */
package com.server.service;

public abstract class Service {

}

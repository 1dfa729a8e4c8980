/*
 * Message contract whose only member returns the message content as a String.
 */
package com.server.message;

public interface Message {

  String getContent();

}

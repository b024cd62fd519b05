/*
 * Empty base type for messages, extended by GenericCommand.
 */
package com.renrinix.hsti.router;

public class GenericMessage {
}

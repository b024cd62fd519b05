/*
 * A GenericMessage built from an id and a name, neither of which is stored.
 */
package com.renrinix.hsti.router;

public class GenericCommand extends GenericMessage{
	public GenericCommand(int id,String evtName) {
		
	}
}

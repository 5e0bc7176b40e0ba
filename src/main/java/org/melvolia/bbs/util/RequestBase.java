/*
 * Unit of work that RequestHandler runs one at a time through doAction().
 */
package org.melvolia.bbs.util;

public abstract class RequestBase {
	public abstract void doAction();
}

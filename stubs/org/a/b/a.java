// Stand-in for kSOAP2's Transport (obfuscated as org.a.b.a): sends an envelope to a SOAP endpoint.
package org.a.b;

import org.a.a.j;

public abstract class a {
	/** Sends envelope.b with the SOAPAction header and puts the answer's body into envelope.a. */
	public abstract void a(String soapAction, j envelope) throws Exception;
}

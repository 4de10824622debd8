// Stand-in for kSOAP2's Transport (org.ksoap2.transport.Transport): sends an envelope to a SOAP endpoint.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public abstract class Transport {
	/** Sends envelope.bodyOut with the SOAPAction header and puts the answer's body into envelope.bodyIn. */
	public abstract void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception;
}

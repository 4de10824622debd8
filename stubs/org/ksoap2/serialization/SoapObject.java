// Stand-in for kSOAP2's SoapObject (org.ksoap2.serialization.SoapObject):
// a named SOAP element in a namespace holding an ordered list of named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. */
	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The number of properties. */
	public int getPropertyCount() {
		return values.size();
	}

	/** The value of the property at index. */
	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The value of the first property with this name. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name).append("{");
		for (int i = 0; i < names.size(); i++) {
			buf.append(names.get(i)).append("=").append(values.get(i)).append("; ");
		}
		return buf.append("}").toString();
	}
}

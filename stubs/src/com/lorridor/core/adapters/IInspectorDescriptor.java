/* Stand-in for the host IDE. */
package com.lorridor.core.adapters;

/** One inspector of a bean. */
public interface IInspectorDescriptor {
	String getId();
}

/* Stand-in for the host IDE. */
package com.lorridor.core.adapters;

import com.lorridor.utils.filters.IFilter;

import java.util.List;

/** The inspectors of a bean, an adapter of Bean. */
public interface IInspectorListProvider {
	List<IInspectorDescriptor> getListDescriptors(IFilter<IInspectorDescriptor> filter);
}

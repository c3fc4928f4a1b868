/* Stand-in for the host IDE. */
package com.lorridor.core.adapters;

import com.lorridor.core.Bean;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IAdapterFactory;

/** Adapts a bean to the list of its inspectors: properties, methods and events. */
public class InspectorListAdapterFactory implements IAdapterFactory {
	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		String type = ((Bean) adaptableObject).getTypeForUI();
		IInspectorListProvider provider = filter -> Stream.of(".properties", ".methods", ".events")
				.<IInspectorDescriptor>map(kind -> () -> type + kind).filter(filter::accept).collect(Collectors.toList());
		return adapterType.cast(provider);
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IInspectorListProvider.class };
	}
}

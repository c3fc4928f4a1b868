/* Stand-in for the host IDE. */
package com.lorridor.core.db;

import com.lorridor.core.Bean;
import com.lorridor.core.repositories.IComponentReference;

import java.util.Collection;

/** A peripheral of the CPU. */
public interface ICPUPeripheral {
	String getName();

	/** @return the beans that allocate the peripheral */
	Bean[] allocatedByBeans();

	/** @return the components that can initialize the peripheral */
	Collection<IComponentReference> getAvailableComponents(boolean deviceInit);
}

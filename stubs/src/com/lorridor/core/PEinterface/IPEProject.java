/* Stand-in for the host IDE. */
package com.lorridor.core.PEinterface;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.repositories.IComponentReference;

import org.eclipse.core.runtime.IProgressMonitor;

/** A project: its active CPU and its beans. */
public interface IPEProject {
	CPU getActiveCpu();

	/** Adds a bean of the component under the name and returns it. */
	Bean addBeanAction(IComponentReference component, String name);

	void removeBean(Bean bean);

	void setDirty();

	void fireProjectChanged();

	int getPEmode();

	IHWProxy getHWProxy();

	boolean isCodeGenerationFrozen();

	/** Switches the CPU compID to the package variantName of the CPU component. */
	void changeCpuVariant(String compID, String component, String variantName, IProgressMonitor monitor);
}

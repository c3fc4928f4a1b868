/* Stand-in for the host IDE. */
package com.lorridor.core.PEinterface;

import com.lorridor.core.Bean;
import com.lorridor.core.db.DeviceInitCpuPackage;
import com.lorridor.core.db.ICPUPeripheral;

/** The project's view of the CPU's hardware. */
public interface IHWProxy {
	/** @return the peripheral that the bean allocates, or null */
	ICPUPeripheral getPeripheryAllocatedByBean(Bean bean);

	/** @return the CPU's package variants, or null when none are known */
	DeviceInitCpuPackage[] getMcuInitVariants();
}

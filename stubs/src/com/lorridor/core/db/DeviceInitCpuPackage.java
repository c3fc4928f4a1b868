/* Stand-in for the host IDE. */
package com.lorridor.core.db;

/** A package variant of a CPU component. */
public class DeviceInitCpuPackage {
	private final String variantName;
	private final String component;

	public DeviceInitCpuPackage(String variantName, String component) {
		this.variantName = variantName;
		this.component = component;
	}

	public String getVariantName() {
		return variantName;
	}

	public String getComponent() {
		return component;
	}

	@Override
	public String toString() {
		return variantName + " (" + component + ")";
	}
}

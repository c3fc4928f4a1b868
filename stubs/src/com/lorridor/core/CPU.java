/* Stand-in for the host IDE. */
package com.lorridor.core;

/** The CPU of a project, in one of its package variants. */
public class CPU extends Bean {
	String variant;

	public CPU(ProjectPE project, String name, String type, String variant) {
		super(project, name, type);
		this.variant = variant;
	}

	public String getType() {
		return type;
	}

	public String getCpuVariant() {
		return variant;
	}

	public String getCompID() {
		return getName();
	}

	@Override
	public String toString() {
		return super.toString() + " (" + variant + ")";
	}
}

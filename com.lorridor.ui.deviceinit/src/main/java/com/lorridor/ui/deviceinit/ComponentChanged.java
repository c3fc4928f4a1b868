package com.lorridor.ui.deviceinit;

import com.lorridor.core.CPU;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.ui.views.targetcpu.events.IComponentChanged;

/** Listens to target Processor Selection Changes in TargetCPUView
 *
 */
public class ComponentChanged implements IComponentChanged {

	/**
	 * cpu reference to currently selected cpu.
	 */
	private static CPU cpu = null;

	/**
	 * component reference to currently selected component.
	 */
	public static Object component = null;

	/**
	 * processorView reference to currently targetcpuView.
	 */
	private static ITargetCpuView processorView;

	/**
	 * Every selection event overwrites the shared static state. A component that is not a CPU
	 * clears the CPU, which disables the handlers that check getCpu().
	 */
	public void componentChanged(ITargetCpuView tgtCpuView, Object newComponent) {
		component = newComponent;
		processorView = tgtCpuView;
		if (newComponent instanceof CPU) {
			setCpu((CPU) newComponent);
		} else {
			setCpu(null);
		}

	}

	/** Sets current selected CPU
	 * @param cpu CPU component to select
	 */
	public static void setCpu(CPU cpu) {
		if (ComponentChanged.cpu != cpu) {
			ComponentChanged.cpu = cpu;
		}
	}

	/** Returns the current selected CPU
	 * @return actual CPU or null when the selected component is not a CPU
	 */
	public static CPU getCpu() {
		return cpu;
	}

	/**
	 * Returns null until the first selection event, because only componentChanged assigns it.
	 */
	public static ITargetCpuView getProcessorView() {
		return processorView;
	}
}

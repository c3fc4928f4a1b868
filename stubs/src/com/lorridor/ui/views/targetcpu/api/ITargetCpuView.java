/* Stand-in for the host IDE. */
package com.lorridor.ui.views.targetcpu.api;

import com.lorridor.core.CPU;

/** The Target CPU view. */
public interface ITargetCpuView {
	void showCpuPackage(CPU cpu);
}

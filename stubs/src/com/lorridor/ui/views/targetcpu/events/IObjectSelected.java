/* Stand-in for the host IDE. */
package com.lorridor.ui.views.targetcpu.events;

import com.lorridor.core.CPU;

/** Told of each peripheral or bean clicked in the Target CPU view (extension point com.lorridor.host.targetCpuListeners). */
public interface IObjectSelected {
	void objectSelected(CPU cpu, Object selectedObject, int button, int clickCount);
}

/* Stand-in for the host IDE. */
package com.lorridor.ui.views.targetcpu.events;

import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;

/** Told of each component selected in the Target CPU view (extension point com.lorridor.host.targetCpuListeners). */
public interface IComponentChanged {
	void componentChanged(ITargetCpuView view, Object component);
}

/* Stand-in for the host IDE. */
package com.lorridor.core.PEinterface;

import com.lorridor.core.IComponent;

/** Listener of a bean: reason 2 when it changed, 3 when it was removed. */
public interface IPEBeanEventsListener extends IPEProjectObjectEventsListener {
	void beanChanged(IComponent bean, int reason);
}

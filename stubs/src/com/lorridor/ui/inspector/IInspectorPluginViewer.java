/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector;

import com.lorridor.core.Bean;

/** The Inspector view. */
public interface IInspectorPluginViewer {
	void setInspectorData(Bean bean);
}

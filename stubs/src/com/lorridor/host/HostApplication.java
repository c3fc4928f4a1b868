/* Stand-in for the host IDE. */
package com.lorridor.host;

import com.lorridor.ui.inspector.InspectorView;
import com.lorridor.ui.views.targetcpu.TargetCpuView;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/** The host's application: a workbench window with the Target CPU view and the Inspector view. */
public class HostApplication implements IApplication, IPerspectiveFactory {
	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return "com.lorridor.host.perspective";
				}

				@Override
				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					configurer.setTitle("Host stand-in");
					return new WorkbenchWindowAdvisor(configurer);
				}
			});
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
	}

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(TargetCpuView.ID, IPageLayout.LEFT, 0.4f, layout.getEditorArea());
		layout.addView(InspectorView.ID, IPageLayout.RIGHT, 0.4f, TargetCpuView.ID);
	}
}

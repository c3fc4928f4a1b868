/*
 * Command handler that runs code generation for the project of the CPU last selected in the target
 * CPU view, as filtered by GenerationHelper; it is enabled only while such a CPU is selected.
 */
package com.lorridor.ui.deviceinit.handlers;

import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.ui.deviceinit.ComponentChanged;
import com.lorridor.utils.GenerationHelper;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class GenerateCodeHandler extends AbstractHandler {

	public GenerateCodeHandler() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Reads the CPU recorded by ComponentChanged; isEnabled keeps the command off while it is
		// null.
		IPEProject prj = ComponentChanged.getCpu().getProject();
		GenerationHelper.runGenerationJob(GenerationHelper
				.filterProjects(new IPEProject[] { prj }));
		return null;
	}

	@Override
	public boolean isEnabled() {
		if (ComponentChanged.getCpu() != null)
			return true;
		return false;
	}
}

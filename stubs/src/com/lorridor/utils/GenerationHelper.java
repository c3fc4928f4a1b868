/* Stand-in for the host IDE. */
package com.lorridor.utils;

import com.lorridor.core.Bean;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.PEinterface.IPEProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/** Code generation: each project's beans and their settings as C defines, in PROJECT_Init.c of the workspace. */
public class GenerationHelper {
	/** @return the projects whose code generation is not frozen */
	public static List<ProjectPE> filterProjects(IPEProject[] projects) {
		List<ProjectPE> result = new ArrayList<>();
		for (IPEProject project : projects)
			if (project instanceof ProjectPE && !project.isCodeGenerationFrozen())
				result.add((ProjectPE) project);
		return result;
	}

	public static void runGenerationJob(List<ProjectPE> projects) {
		Job.create("Generating code", monitor -> {
			for (ProjectPE project : projects) {
				StringBuilder code = new StringBuilder("/* Generated for project " + project.getName() + " */\n");
				List<Bean> beans = new ArrayList<>(project.beans);
				beans.add(0, project.getActiveCpu());
				for (Bean bean : beans) {
					code.append("/* ").append(bean).append(" */\n");
					bean.properties.forEach((key, value) -> code.append("#define ").append(bean.getName()).append('_')
							.append(key.toUpperCase()).append(" \"").append(value).append("\"\n"));
				}
				File file = new File(Platform.getInstanceLocation().getURL().getFile(), project.getName() + "_Init.c");
				try {
					Files.writeString(file.toPath(), code);
				} catch (IOException e) {
					return Status.error(e.getMessage(), e);
				}
				Platform.getLog(GenerationHelper.class).info("Generated " + file);
			}
			return Status.OK_STATUS;
		}).schedule();
	}
}

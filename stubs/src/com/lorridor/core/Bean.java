/* Stand-in for the host IDE. */
package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObjectEventsListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdom.Element;

/** A component of a project with its settings. */
public class Bean implements IComponent {
	/** The settings, by name. */
	public final Map<String, String> properties = new LinkedHashMap<>();
	private final List<IPEProjectObjectEventsListener> listeners = new CopyOnWriteArrayList<>();
	private final ProjectPE project;
	private final String name;
	String type;

	public Bean(ProjectPE project, String name, String type) {
		this.project = project;
		this.name = name;
		this.type = type;
		properties.put("Mode", "Default");
		properties.put("Interrupt", "Disabled");
	}

	@Override
	public String getName() {
		return name;
	}

	public IPEProject getProject() {
		return project;
	}

	public String getTypeForUI() {
		return type;
	}

	/** The stand-in updates a bean at once, so there is nothing to wait for. */
	public boolean waitForUpdated(boolean cancelable, int timeout) {
		return true;
	}

	/** Writes the settings into the element. */
	public void saveState(Element state) {
		properties.forEach((key, value) -> state.addContent(
				new Element("property").setAttribute("name", key).setAttribute("value", value)));
	}

	/** Reads the settings written by saveState. */
	public void loadListsState(Element state) {
		for (Object child : state.getChildren("property")) {
			Element property = (Element) child;
			properties.put(property.getAttributeValue("name"), property.getAttributeValue("value"));
		}
	}

	public void addListener(IPEProjectObjectEventsListener listener) {
		listeners.add(listener);
	}

	public void removeListener(IPEProjectObjectEventsListener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners: reason 2 for a change, 3 for the removal. */
	public void fireChanged(int reason) {
		for (IPEProjectObjectEventsListener listener : listeners)
			((IPEBeanEventsListener) listener).beanChanged(this, reason);
	}

	@Override
	public String toString() {
		return name + " : " + type;
	}
}

/* Stand-in for the host IDE. */
package com.lorridor.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/** Saves a bean's settings to a template file and loads them back. */
public class BeanManager {
	private static final BeanManager LOADER = new BeanManager();

	public static BeanManager getBeanLoader() {
		return LOADER;
	}

	/** Writes the bean's saved state as an XML document. */
	public void saveTemplate(Bean bean, String fileName) throws IOException {
		Element root = new Element("template").setAttribute("type", bean.getTypeForUI());
		bean.saveState(root);
		try (OutputStream out = new FileOutputStream(fileName)) {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
		}
	}

	/** Reads a document written by saveTemplate into the bean. */
	public void loadTemplate(Bean bean, String fileName) throws IOException, JDOMException {
		Element root = new SAXBuilder().build(new File(fileName)).getRootElement();
		if (!root.getName().equals("template"))
			throw new JDOMException(fileName + " is not a settings file");
		bean.loadListsState(root);
	}
}

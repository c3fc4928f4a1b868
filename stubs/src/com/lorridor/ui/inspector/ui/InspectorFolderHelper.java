/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector.ui;

import com.lorridor.core.Bean;
import com.lorridor.core.adapters.IInspectorDescriptor;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;
import org.osgi.service.prefs.Preferences;

/** A tree of a bean's inspectors, each with the bean's settings as name and value rows. */
public class InspectorFolderHelper {
	private final TreeViewer viewer;
	private Bean owner;

	public InspectorFolderHelper(Composite parent) {
		viewer = createTree(parent, SWT.BORDER | SWT.FULL_SELECTION, "Name", "Value");
		viewer.setContentProvider(new Content() {
			@Override
			public Object[] getChildren(Object element) {
				return element instanceof IInspectorDescriptor && owner != null ? owner.properties.entrySet().stream()
						.map(property -> new String[] { property.getKey(), property.getValue() }).toArray() : new Object[0];
			}
		});
	}

	/** A tree with the columns; its rows are String arrays or inspector descriptors. */
	public static TreeViewer createTree(Composite parent, int style, String... columns) {
		TreeViewer viewer = new TreeViewer(parent, style);
		viewer.getTree().setHeaderVisible(true);
		for (String column : columns) {
			TreeColumn treeColumn = new TreeColumn(viewer.getTree(), SWT.LEFT);
			treeColumn.setText(column);
			treeColumn.setWidth(150);
		}
		viewer.setLabelProvider(new Rows());
		return viewer;
	}

	/** Reads the column widths. */
	public static void loadWidths(TreeViewer viewer, Preferences node) {
		TreeColumn[] columns = viewer.getTree().getColumns();
		for (int i = 0; i < columns.length; i++)
			columns[i].setWidth(node.getInt("width" + i, columns[i].getWidth()));
	}

	/** Writes the column widths. */
	public static void saveWidths(TreeViewer viewer, Preferences node) {
		TreeColumn[] columns = viewer.getTree().getColumns();
		for (int i = 0; i < columns.length; i++)
			node.putInt("width" + i, columns[i].getWidth());
	}

	public void loadPreferences(Preferences node) {
		loadWidths(viewer, node);
	}

	public void savePreferences(Preferences node) {
		saveWidths(viewer, node);
	}

	/** Levels of the tree shown expanded. */
	public void setViewLevel(byte level) {
		viewer.setAutoExpandLevel(level);
	}

	public TreeViewer getViewer() {
		return viewer;
	}

	public void refresh() {
		viewer.refresh();
	}

	/** Also called after the dialog closed, when the tree is gone. */
	public void setInput(Object input) {
		if (!viewer.getControl().isDisposed())
			viewer.setInput(input);
	}

	public void setInspectorsOwner(Bean bean) {
		owner = bean;
	}

	public void setInspectorData(List<IInspectorDescriptor> inspectors, Bean bean) {
		owner = bean;
		viewer.setInput(inspectors);
	}

	/** The content of a tree: the input's elements, an array or a collection, with no children. */
	public static class Content implements ITreeContentProvider {
		@Override
		public Object[] getElements(Object input) {
			return ArrayContentProvider.getInstance().getElements(input);
		}

		@Override
		public Object[] getChildren(Object element) {
			return new Object[0];
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}
	}

	/** Labels a String array row by column, and an inspector by its id. */
	static class Rows extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int column) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int column) {
			if (element instanceof String[])
				return ((String[]) element)[column];
			return column == 0 ? ((IInspectorDescriptor) element).getId() : "";
		}
	}
}

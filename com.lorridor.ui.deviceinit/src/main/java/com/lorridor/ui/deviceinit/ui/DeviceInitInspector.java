package com.lorridor.ui.deviceinit.ui;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.IPEProjectObjectEventsListener;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.adapters.IInspectorDescriptor;
import com.lorridor.core.adapters.IInspectorListProvider;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.ui.inspector.menus.DelegateAction;
import com.lorridor.ui.inspector.menus.PinSharingActionDelegate;
import com.lorridor.ui.inspector.menus.TreeActions;
import com.lorridor.ui.inspector.ui.InspectorFolderHelper;
import com.lorridor.ui.registers.ui.RegistersHelper;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.filters.IFilter;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * A dialog for editing MCU init code peripherals
 * 
 * 
 */
public class DeviceInitInspector extends TrayDialog {

	/** Preferences node for Inspector Dialog's persistence. Nested node. */
	@NonNull
	private static final String PREF_NODE_INSPECTOR = "inspector";
	/**
	 * Nested node holding the registers helper's state; it is read in createDialogArea and written
	 * on close.
	 */
	@NonNull
	private static final String PREF_NODE_REGISTERS = "registers";

	/** Preferences node for Inspector Dialog's persistence. Top-level node. */
	@NonNull
	private static final String PREF_NODE_DEVICE_INIT_INSPECTOR = "DeviceInitInspector";
	/** Preferences key to store inspector's height. */
	@NonNull
	private static final String PREF_HEIGHT = "height";
	/** Preferences key to store inspector's width. */
	@NonNull
	private static final String PREF_WIDTH = "width";
	/** Preferences key to store inspector's X coord. */
	@NonNull
	private static final String PREF_LEFT = "left";
	/** Preferences key to store inspector's Y coord. */
	@NonNull
	private static final String PREF_TOP = "top";

	/** Default height of the dialog */
	private static final int MIN_DIALOG_HEIGHT = 480;
	/** Default width of the dialog */
	private static final int MIN_DIALOG_WIDTH = 800;
	
	/** Instance vars */

	/** Inspector helper class */
	private InspectorFolderHelper inspector;
	
	/** Register helper */
	private RegistersHelper registers;

	/** CPU to face inspectors to */
	private CPU cpu;

	/** Peripheral to face inspectors to */
	@SuppressWarnings("unused")
	private ICPUPeripheral peripheral;

	/** Bean to inspect. */
	private Bean bean;

	/** Shows either cancel or ok was pressed */
	private boolean cancelled;

	/** Listener to listen to the changes in the bean, which is being inspected. */
	private IPEProjectObjectEventsListener beanListener;

	/** Whether user wants to disable peripheral. */
	private boolean disabledBean;
	
	/** Button widget, that disables peripheral initialization. */
	private Button btnDisablePeripheral;
	
	/** Preferences instance */
	private Preferences prefs = new InstanceScope().getNode("com.freescale.lorridor.ui.deviceinit");

	/**
	 * Created in makeActions, which must run before hookContextMenu adds these actions to the
	 * menu.
	 */
	private TreeActions treeActions;
	
	/**
	 * Constructor
	 * 
	 * @param parentShell
	 *            Shell to become a parent of the dialog.
	 */	
	public DeviceInitInspector(Shell parentShell) {
		super(parentShell);
		setHelpAvailable(true);
		setBlockOnOpen(true);
		// create() builds the shell, button bar and dialog area now, so getShell() is non-null
		// below and setBean can be called before run().
		create();
		Preferences node = prefs.node(PREF_NODE_DEVICE_INIT_INSPECTOR);
		getShell().setText(Messages.DeviceInitInspector_DialogTitle);
		// Falls back to 800x480 when no size was stored; a stored size smaller than these defaults
		// is still used.
		getShell().setSize(node.getInt(PREF_WIDTH, MIN_DIALOG_WIDTH),
				node.getInt(PREF_HEIGHT, MIN_DIALOG_HEIGHT));
		// Without stored coordinates the shell stays where create() placed it.
		getShell().setLocation(node.getInt(PREF_LEFT, getShell().getLocation().x),
				node.getInt(PREF_TOP, getShell().getLocation().y));
		getShell().setImage(SharedPEImages.getPEImage("pe.gif"));
		// Only OK clears this, so closing the window any other way counts as a cancel.
		cancelled = true;
		disabledBean = false;
		setContextHelp();
		createListeners();
	}

	/** Create and register listeners */
	protected void createListeners() {
		// The listener is not attached here; setBean adds it to each new bean and removes it from
		// the previous one.
		beanListener = new IPEBeanEventsListener() {
			@Override
			public void beanChanged(IComponent changedBean, int reason) {
				switch (reason) {
				case 2:
					// Refresh
					inspector.refresh();
					break;
				case 3:
					// Destroy
					inspector.setInput(null);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * The default OK and Cancel buttons are not created, because super is not called. The two
	 * extra columns hold the left and right panels added below.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		((GridLayout)parent.getLayout()).numColumns++;
		((GridLayout)parent.getLayout()).numColumns++;
		((GridLayout)parent.getLayout()).makeColumnsEqualWidth = false;
		((GridData) parent.getLayoutData()).horizontalAlignment = SWT.FILL;
		
		// The left panel takes all the spare width, which pushes the right panel to the far edge.
		GridData rowLayoutLeftGridData = new GridData();
		rowLayoutLeftGridData.grabExcessHorizontalSpace = true;
		rowLayoutLeftGridData.horizontalAlignment = SWT.BEGINNING;
		Composite buttonPanelLeft = new Composite(parent, SWT.NONE);
		buttonPanelLeft.setLayoutData(rowLayoutLeftGridData);
		buttonPanelLeft.setLayout(new RowLayout(SWT.HORIZONTAL));

		btnDisablePeripheral = new Button(buttonPanelLeft, SWT.PUSH);
		btnDisablePeripheral.setText(Messages.DeviceInitInspector_btnDisablePeriphInit);
		btnDisablePeripheral.setToolTipText(Messages.DeviceInitInspector_btnDisablePeriphInitTooltip);
		btnDisablePeripheral.setImage(SharedPEImages.getPEImage("buttons/no.gif"));
		btnDisablePeripheral.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				performDisableAndCancel();
			}
		});

		Button btnSaveSettings = new Button(buttonPanelLeft, SWT.PUSH);
		btnSaveSettings.setToolTipText(Messages.DeviceInitInspector_btnSaveTooltip);
		btnSaveSettings.setImage(SharedPEImages.getPEImage("buttons/filesave.gif"));
		btnSaveSettings.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				performSaveSettings();
			}
		});

		Button btnRestoreSettings = new Button(buttonPanelLeft, SWT.PUSH);
		btnRestoreSettings.setToolTipText(Messages.DeviceInitInspector_btnRestoreTooltip);
		btnRestoreSettings.setImage(SharedPEImages.getPEImage("buttons/fileopen.gif"));
		btnRestoreSettings.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				performRestoreSettings();
			}
		});
		
		GridData rowLayoutRightGridData = new GridData();
		rowLayoutRightGridData.horizontalAlignment = SWT.END;
		
		Composite buttonPanelRight = new Composite(parent, SWT.NONE);
		buttonPanelRight.setLayoutData(rowLayoutRightGridData);
		buttonPanelRight.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		Button btnOK = new Button(buttonPanelRight, SWT.PUSH);
		btnOK.setText(Messages.DeviceInitInspector_btnOK);
		btnOK.setToolTipText(Messages.DeviceInitInspector_btnOKTooltip);
		btnOK.setImage(SharedPEImages.getPEImage("buttons/ok.gif"));
		btnOK.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				performConfirm();
			}
		});

		Button btnCancel = new Button(buttonPanelRight, SWT.PUSH);
		btnCancel.setText(Messages.DeviceInitInspector_btnCancel);
		btnCancel.setToolTipText(Messages.DeviceInitInspector_btnCancelTooltip);
		btnCancel.setImage(SharedPEImages.getPEImage("buttons/close_cancel.gif"));
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				performCancel();
			}
		});
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// Prepare main dialog area
		Composite dlgArea = new Composite(parent, SWT.NONE);
		dlgArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout mainLayout = new GridLayout(2, false);
		dlgArea.setLayout(mainLayout);

		Label inspectorLabel = new Label(dlgArea, SWT.NONE);
		inspectorLabel.setText(Messages.DeviceInitInspector_ComponentParams);
		Label registersLabel = new Label(dlgArea, SWT.NONE);
		registersLabel.setText(Messages.DeviceInitInspector_RegisterDetails);		
		
		GridData gridData4Panels = new GridData(SWT.FILL, SWT.FILL, true, true);

		Composite inspectorPanel = new Composite(dlgArea, SWT.NONE);
		inspectorPanel.setLayout(new FillLayout());
		inspectorPanel.setLayoutData(gridData4Panels);
		Composite registersPanel = new Composite(dlgArea, SWT.NONE);
		registersPanel.setLayout(new FillLayout());
		registersPanel.setLayoutData(gridData4Panels);

		// Create Inspector controls
		inspector = new InspectorFolderHelper(inspectorPanel);
		// Both helpers restore their state from nodes nested under the plugin node;
		// saveDialogPreferences writes them back.
		inspector.loadPreferences(prefs.node(PREF_NODE_INSPECTOR));

		// Create Register helper
		registers = new RegistersHelper(registersPanel, 12);
		registers.loadPreferences(prefs.node(PREF_NODE_REGISTERS));

		// Show only top-level inspectors
		inspector.setViewLevel((byte) 2);
		// Actions must exist before hookContextMenu, which uses treeActions.
		makeActions();
		hookContextMenu();

		return dlgArea;
	}

	/**
	 * Builds the popup menu for the inspector tree: the pin sharing toggle, named slots for
	 * contributed items, then the tree actions.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		
		DelegateAction actPinSharing = new DelegateAction(new PinSharingActionDelegate());
		actPinSharing.setText("Pin Sharing Enabled");
		inspector.getViewer().addSelectionChangedListener(actPinSharing);
		menuMgr.add(actPinSharing);
		
		menuMgr.add(new GroupMarker("group.managing"));
		menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		treeActions.fillContextMenu(menuMgr);
		
		Menu menu = menuMgr.createContextMenu(inspector.getViewer().getControl());
		inspector.getViewer().getControl().setMenu(menu);
		
	}	
	
	private void makeActions() {
		treeActions = new TreeActions(inspector.getViewer());
	}
	
	/**
	 * Sets context help for the dialog
	 */
	private void setContextHelp() {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(), "com.freescale.doc.mcu.deviceinit.usersmanual.InspectorDlg");
	}	

	/**
	 * Restore settings of the bean from file.
	 */
	protected void performRestoreSettings() {
		// The tree is refreshed whenever a file was chosen, even if loading it failed.
		if (ExportImportMcuInitSettings.restoreSettings(bean, getShell())) {
			inspector.refresh();
		}
	}

	/**
	 * Save settings of the bean to file.
	 */
	protected void performSaveSettings() {
		ExportImportMcuInitSettings.saveSettings(bean, getShell());
	}

	/**
	 * Confirm registered changes with closing of the dialog.
	 */
	protected void performConfirm() {
		cancelled = false;
		// Resets the flag, so OK never leaves the peripheral marked as disabled.
		disabledBean = false;
		close();
	}

	/**
	 * Cancel all changes and close dialog.
	 */
	protected void performCancel() {
		cancelled = true;
		close();
	}

	/**
	 * Cancel all changes, disable MCU Peripheral Initialization, and close the dialog box.
	 */
	private void performDisableAndCancel() {
		// Disabling also counts as a cancel; callers check isDisabledBean separately.
		cancelled = true;
		disabledBean = true;
		close();
	}

	@Override
	public boolean close() {
		// Preferences must be saved before super.close() disposes the shell, or its size and
		// location could no longer be read.
		saveDialogPreferences();
		return super.close();
	}

	/**
	 * Save dialog preferences. This preferences can be persisted through
	 * dialog's 'show' and 'close' events.
	 */
	private void saveDialogPreferences() {
		// The shell may already be disposed, for example on a second close.
		if ((getShell() == null) || (getShell().isDisposed())) {
			return;
		}
		Preferences node = prefs.node(PREF_NODE_DEVICE_INIT_INSPECTOR);
		node.putInt(PREF_WIDTH, getShell().getSize().x);
		node.putInt(PREF_HEIGHT, getShell().getSize().y);
		node.putInt(PREF_LEFT, getShell().getLocation().x);
		node.putInt(PREF_TOP, getShell().getLocation().y);
		inspector.savePreferences(prefs.node(PREF_NODE_INSPECTOR));
		registers.savePreferences(prefs.node(PREF_NODE_REGISTERS));
		try {
			// Writes to the backing store; a failure is only printed and the dialog still closes.
			node.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/** Cleanup after closing */
	public void cleanup() {
		// Detaches the bean listener and clears both the inspector and the registers view.
		setBean(null);
	}

	/** Run & open the dialog window */
	public void run() {
		// The title must be set before open(), which blocks until the dialog closes.
		updateDialogTitle();
		open();
	}

	/**
	 * Set CPU object to face inspectors to
	 * 
	 * @param cpu
	 */
	public void setCpu(CPU cpu) {
		this.cpu = cpu;
	}

	/**
	 * Set peripheral to face inspectors to
	 * 
	 * @param peripheral
	 */
	public void setPeripheral(ICPUPeripheral peripheral) {
		this.peripheral = peripheral;
	}

	/**
	 * Set new bean and fill all trees.
	 * 
	 * @param bean
	 */
	public void setBean(Bean bean) {
		// Removes listener from the previous bean.
		if (this.bean != null) {
			// Otherwise the old bean would keep refreshing this dialog.
			this.bean.removeListener(beanListener);
		}

		// Store and set new bean and inspector
		this.bean = bean;
		// The owner is set even when bean is null.
		inspector.setInspectorsOwner(bean);

		if (bean != null) {
			// Add listener to the bean.
			this.bean.addListener(beanListener);
			// Retrieve the list of top-level inspectors and append root of
			// inspector
			IInspectorListProvider inspListProvider = Platform.getAdapterManager()
					.getAdapter(bean, IInspectorListProvider.class);
			// An IInspectorListProvider adapter must exist for the bean; the result is used
			// without a check. Only descriptors whose id ends in ".properties" are shown.
			inspector.setInspectorData(inspListProvider.getListDescriptors(new IFilter<IInspectorDescriptor>() {
				@Override
				public boolean accept(IInspectorDescriptor object) {
					// show only properties inspectors
					return (object.getId().endsWith(".properties"));
				}
			}), bean);
			
			//set Context to registers helper
			registers.showRegistersForBean(bean);

		} else {
			inspector.setInput(null);
			//set Context to registers helper
			registers.showRegistersForBean(null);
		}
		
		// Peripheral initialization cannot be disabled for the CPU component
		if (this.bean != null && btnDisablePeripheral != null)
			btnDisablePeripheral.setEnabled(!(this.bean instanceof CPU));
	}

	/** Updates dialog title */
	private void updateDialogTitle() {
		// Failures while building the title, for example in getTypeForUI, leave the title as it
		// was.
		try {
			if ((getShell() != null) && (!getShell().isDisposed())) {
				getShell().setText(
						Messages.DeviceInitInspector_DialogTitle
								+ ((bean != null) ? (" - " + bean.getTypeForUI()) : ""));
			}
		} catch (Exception e) {
			// failures while updating the title are ignored
		}
	}

	/**
	 * @return true if the user cancelled the dialog
	 */
	public boolean isCancelled() {
		// True after Cancel, after Disable, or when the window is closed without OK.
		return cancelled;
	}	
	
	/**
	 * @return Whether user wants to disable peripheral or not.
	 */
	public boolean isDisabledBean() {
		return disabledBean;
	}
}

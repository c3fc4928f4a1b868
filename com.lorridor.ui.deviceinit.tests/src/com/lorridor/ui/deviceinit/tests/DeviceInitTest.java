package com.lorridor.ui.deviceinit.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.ProjectPE;
import com.lorridor.ui.deviceinit.ComponentChanged;
import com.lorridor.ui.deviceinit.menus.RestorePeripheralSettings;
import com.lorridor.ui.deviceinit.menus.SavePeripheralSettings;
import com.lorridor.ui.deviceinit.ui.DeviceInitInspector;
import com.lorridor.ui.inspector.InspectorView;
import com.lorridor.ui.menus.SingleSelectionAction;
import com.lorridor.ui.views.targetcpu.TargetCpuView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in's jobs, run in the host stand-in's workbench as a person runs them. */
class DeviceInitTest {
	private final Display display = Display.getCurrent();
	private TargetCpuView view;
	private InspectorView inspector;
	private ProjectPE project;
	private CPU cpu;
	/** The texts of the last dialog answered. */
	private String dialogText;

	@BeforeEach
	void openSampleProject() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
		view = (TargetCpuView) page.showView(TargetCpuView.ID);
		inspector = (InspectorView) page.showView(InspectorView.ID);
		project = new ProjectPE("Test");
		cpu = project.getActiveCpu();
		view.setProject(project);
	}

	/** Selects the element in the Target CPU view, as a click does. */
	private void select(Object element) {
		view.getSite().getSelectionProvider().setSelection(new StructuredSelection(element));
	}

	private boolean enabled(String command) {
		return PlatformUI.getWorkbench().getService(ICommandService.class).getCommand("com.lorridor.ui.deviceinit." + command).isEnabled();
	}

	private void execute(String command) throws Exception {
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.lorridor.ui.deviceinit." + command, null);
	}

	/** Once a dialog titled title shows, keeps its texts and hands it to the answer. */
	private void answer(String title, Consumer<Shell> answer) {
		display.timerExec(200, new Runnable() {
			int tries = 50;

			@Override
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && shell.getText().equals(title)) {
						dialogText = texts(shell);
						answer.accept(shell);
						return;
					}
				if (--tries > 0)
					display.timerExec(200, this);
			}
		});
	}

	private static String texts(Control control) {
		String text = control instanceof Label ? ((Label) control).getText() + "\n" : "";
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				text += texts(child);
		return text;
	}

	/** The first control of the type that passes the test, in the control and its children. */
	private static <T> T find(Control control, Class<T> type, Predicate<T> test) {
		if (type.isInstance(control) && test.test(type.cast(control)))
			return type.cast(control);
		T found = null;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found = found != null ? found : find(child, type, test);
		return found;
	}

	private static Button button(Shell shell, String label) {
		return find(shell, Button.class, button -> button.getText().equals(label));
	}

	private static void press(Shell shell, String label) {
		button(shell, label).notifyListeners(SWT.Selection, new Event());
	}

	/** Pastes the path into the native file dialog's location field (Ctrl+L, Ctrl+A, Ctrl+V) and presses Enter, from another thread. */
	private void pasteIntoFileDialog(String path) {
		new Clipboard(display).setContents(new Object[] { path }, new Transfer[] { TextTransfer.getInstance() });
		new Thread(() -> {
			pause(2000);
			for (char character : "lav".toCharArray()) {
				key(SWT.KeyDown, SWT.CTRL, (char) 0);
				key(SWT.KeyDown, 0, character);
				key(SWT.KeyUp, 0, character);
				key(SWT.KeyUp, SWT.CTRL, (char) 0);
				pause(500);
			}
			key(SWT.KeyDown, SWT.KEYPAD_CR, (char) 0);
			key(SWT.KeyUp, SWT.KEYPAD_CR, (char) 0);
		}).start();
	}

	private static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void key(int type, int keyCode, char character) {
		Event event = new Event();
		event.type = type;
		event.keyCode = keyCode;
		event.character = character;
		display.post(event);
	}

	private static void runOn(SingleSelectionAction action, Bean bean) {
		action.selectionChanged(null, new StructuredSelection(bean));
		action.run(null);
	}

	/** Selecting the CPU enables both commands; selecting something else clears the CPU and disables them. */
	@Test
	void cpuSelectionEnablesCommands() {
		select(cpu);
		assertSame(cpu, ComponentChanged.getCpu());
		assertTrue(enabled("generateCode"));
		assertTrue(enabled("selectPackage"));
		select(project.peripherals.get(0));
		assertNull(ComponentChanged.getCpu());
		assertFalse(enabled("generateCode"));
		assertFalse(enabled("selectPackage"));
	}

	/** Clicking a free peripheral adds a bean for it and shows that bean in the Inspector. */
	@Test
	void freePeripheralGetsNewBeanInInspector() {
		select(project.peripherals.get(1));
		Bean bean = inspector.getBean();
		assertEquals("UART0", bean.getName());
		assertEquals("Init_UART", bean.getTypeForUI());
		assertTrue(project.beans.contains(bean));
		select(project.peripherals.get(2));
		assertSame(cpu, inspector.getBean());
	}

	/** A peripheral with no component gives the error dialog; a clicked bean stands for its peripheral, but in mode 1 for itself. */
	@Test
	void peripheralWithoutComponentAndModeOne() {
		select(project.peripherals.get(0));
		Bean gpio = inspector.getBean();
		answer("Device Initialization", Shell::close);
		select(project.peripherals.get(3));
		assertTrue(dialogText.contains("Error during creating component for peripheral ADC0"));
		assertSame(gpio, inspector.getBean());

		Bean second = project.addBeanAction(() -> "Init_GPIO", "GPIOA");
		view.showCpuPackage(cpu);
		select(second);
		assertSame(gpio, inspector.getBean());
		project.peMode = 1;
		select(cpu);
		select(second);
		assertSame(second, inspector.getBean());
	}

	/** Generate Code writes the selected CPU's project. */
	@Test
	void generateCodeForSelectedProject() throws Exception {
		File file = new File(Platform.getInstanceLocation().getURL().getFile(), "Test_Init.c");
		file.delete();
		select(cpu);
		execute("generateCode");
		for (int i = 0; i < 100 && !file.exists(); i++)
			Thread.sleep(100);
		String code = Files.readString(file.toPath());
		assertTrue(code.contains("project Test"));
		assertTrue(code.contains("#define GPIOA_MODE \"Default\""));
	}

	/** Picks the second package in the Select Package dialog. */
	private void pickSecondPackage() {
		answer("Select Package", shell -> {
			find(shell, Table.class, table -> true).setSelection(1);
			press(shell, "OK");
		});
	}

	/** Select Package switches the CPU to the package picked, and the Target CPU view shows it. */
	@Test
	void selectPackageSwitchesVariant() throws Exception {
		select(cpu);
		pickSecondPackage();
		execute("selectPackage");
		assertEquals("LQFP80", cpu.getCpuVariant());
		assertTrue(((TreeViewer) view.getSite().getSelectionProvider()).getTree().getItem(0).getText().contains("LQFP80"));
	}

	/** No variant list gives an error, a frozen project an information, and neither changes the CPU; a failed switch gives an error. */
	@Test
	void selectPackageRefusals() throws Exception {
		select(cpu);
		project.variants = null;
		answer("Error", Shell::close);
		execute("selectPackage");
		assertTrue(dialogText.contains("No packages are available for this CPU."));

		project.variants = new ProjectPE("Other").variants;
		project.codeGenerationFrozen = true;
		answer("Error", Shell::close);
		execute("selectPackage");
		assertTrue(dialogText.contains("Code generation of this project is frozen"));
		assertEquals("LQFP64", cpu.getCpuVariant());

		project.codeGenerationFrozen = false;
		project.listeners.add(() -> {
			throw new IllegalStateException("Pin table is locked");
		});
		pickSecondPackage();
		answer("Error", Shell::close);
		execute("selectPackage");
		assertTrue(dialogText.contains("Pin table is locked"));
	}

	/** Saved settings, edited in the file, are restored into the bean. */
	@Test
	void saveEditRestoreSettings() throws Exception {
		Path file = Files.createDirectories(Path.of("/tmp/devinit")).resolve("saved.dev");
		Files.deleteIfExists(file);
		Bean gpio = project.beans.get(0);
		pasteIntoFileDialog(file.toString());
		runOn(new SavePeripheralSettings(), gpio);
		String saved = Files.readString(file);
		assertTrue(saved.contains("<property name=\"Mode\" value=\"Default\" />"));

		Files.writeString(file, saved.replace("Default", "Fast"));
		pasteIntoFileDialog(file.toString());
		runOn(new RestorePeripheralSettings(), gpio);
		assertEquals("Fast", gpio.properties.get("Mode"));
		assertTrue(project.dirty);
	}

	/** A file that is not a settings file gives the error dialog and changes nothing. */
	@Test
	void restoreBadFile() throws Exception {
		Path file = Files.createDirectories(Path.of("/tmp/devinit")).resolve("bad.dev");
		Files.writeString(file, "not settings");
		Bean gpio = project.beans.get(0);
		pasteIntoFileDialog(file.toString());
		answer("Error Loading Settings", Shell::close);
		runOn(new RestorePeripheralSettings(), gpio);
		assertTrue(dialogText.contains("Cannot load the peripheral settings: "));
		assertFalse(project.dirty);
	}

	/** The host opens the inspector on a bean; OK answers not cancelled, not disabled. */
	@Test
	void inspectorDialogOk() {
		select(project.peripherals.get(0));
		answer("Device Initialization Inspector - Init_GPIO", shell -> press(shell, "OK"));
		inspector.openDeviceInitInspector();
		assertEquals("Inspector of GPIOA: cancelled false, disabled false", inspector.getContentDescription());
	}

	/** Disable answers cancelled and disabled, the CPU cannot be disabled, and the size is kept. */
	@Test
	void inspectorDialogDisableAndSize() {
		DeviceInitInspector dialog = new DeviceInitInspector(display.getActiveShell());
		dialog.setBean(project.beans.get(0));
		answer("Device Initialization Inspector - Init_GPIO", shell -> {
			shell.setSize(900, 600);
			press(shell, "Disable peripheral initialization");
		});
		dialog.run();
		assertTrue(dialog.isCancelled());
		assertTrue(dialog.isDisabledBean());

		DeviceInitInspector cpuDialog = new DeviceInitInspector(display.getActiveShell());
		cpuDialog.setBean(cpu);
		Object[] seen = new Object[2];
		answer("Device Initialization Inspector - MCU_A128", shell -> {
			seen[0] = shell.getSize();
			seen[1] = button(shell, "Disable peripheral initialization").isEnabled();
			shell.close();
		});
		cpuDialog.run();
		assertEquals(new Point(900, 600), seen[0]);
		assertEquals(false, seen[1]);
		assertTrue(cpuDialog.isCancelled());
		assertFalse(cpuDialog.isDisabledBean());
	}
}

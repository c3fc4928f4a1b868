/* Stand-in for the host IDE. */
package com.lorridor.core;

import com.lorridor.core.PEinterface.IHWProxy;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.db.DeviceInitCpuPackage;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.repositories.IComponentReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/** A project, made as a small sample: a CPU with three package variants and four peripherals. */
public class ProjectPE implements IPEProject, IHWProxy {
	/** The mode of the project; in mode 1 a clicked bean is shown as it is. */
	public int peMode;
	public boolean codeGenerationFrozen;
	public boolean dirty;
	public DeviceInitCpuPackage[] variants;
	public final List<Bean> beans = new ArrayList<>();
	public final List<Peripheral> peripherals = new ArrayList<>();
	/** Run on each change of the project. */
	public final List<Runnable> listeners = new CopyOnWriteArrayList<>();
	private final String name;
	private final CPU cpu;

	public ProjectPE(String name) {
		this.name = name;
		cpu = new CPU(this, "Cpu", "MCU_A128", "LQFP64");
		variants = new DeviceInitCpuPackage[] { new DeviceInitCpuPackage("LQFP64", cpu.type),
				new DeviceInitCpuPackage("LQFP80", cpu.type), new DeviceInitCpuPackage("QFN48", cpu.type) };
		peripherals.add(new Peripheral("GPIOA", "Init_GPIO"));
		peripherals.add(new Peripheral("UART0", "Init_UART"));
		peripherals.add(new Peripheral("MCG", cpu.type));
		peripherals.add(new Peripheral("ADC0"));
		addBeanAction(peripherals.get(0).components.get(0), "GPIOA");
	}

	public String getName() {
		return name;
	}

	@Override
	public CPU getActiveCpu() {
		return cpu;
	}

	/** The new bean allocates the peripheral of its name. */
	@Override
	public Bean addBeanAction(IComponentReference component, String beanName) {
		Bean bean = new Bean(this, beanName, component.getName());
		beans.add(bean);
		for (Peripheral peripheral : peripherals)
			if (peripheral.name.equals(beanName))
				peripheral.allocatedBy.add(bean);
		fireProjectChanged();
		return bean;
	}

	@Override
	public void removeBean(Bean bean) {
		beans.remove(bean);
		for (Peripheral peripheral : peripherals)
			peripheral.allocatedBy.remove(bean);
		bean.fireChanged(3);
		fireProjectChanged();
	}

	@Override
	public void setDirty() {
		dirty = true;
	}

	@Override
	public void fireProjectChanged() {
		for (Runnable listener : listeners)
			listener.run();
	}

	@Override
	public int getPEmode() {
		return peMode;
	}

	@Override
	public IHWProxy getHWProxy() {
		return this;
	}

	@Override
	public boolean isCodeGenerationFrozen() {
		return codeGenerationFrozen;
	}

	@Override
	public void changeCpuVariant(String compID, String component, String variantName, IProgressMonitor monitor) {
		if (cpu.getCompID().equals(compID)) {
			cpu.type = component;
			cpu.variant = variantName;
			setDirty();
			cpu.fireChanged(2);
			fireProjectChanged();
		}
	}

	@Override
	public ICPUPeripheral getPeripheryAllocatedByBean(Bean bean) {
		for (Peripheral peripheral : peripherals)
			if (peripheral.allocatedBy.contains(bean))
				return peripheral;
		return null;
	}

	@Override
	public DeviceInitCpuPackage[] getMcuInitVariants() {
		return variants;
	}

	/** Applies the settings loaded into the bean: the project changes and the bean's listeners are told. */
	public void applyTemplate(Bean bean) {
		setDirty();
		bean.fireChanged(2);
		fireProjectChanged();
	}

	/** A peripheral with the components that can initialize it. */
	public static class Peripheral implements ICPUPeripheral {
		private final String name;
		private final List<IComponentReference> components = new ArrayList<>();
		private final List<Bean> allocatedBy = new ArrayList<>();

		Peripheral(String name, String... componentNames) {
			this.name = name;
			Arrays.stream(componentNames).forEach(component -> components.add(() -> component));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Bean[] allocatedByBeans() {
			return allocatedBy.toArray(new Bean[0]);
		}

		@Override
		public Collection<IComponentReference> getAvailableComponents(boolean deviceInit) {
			return components;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}

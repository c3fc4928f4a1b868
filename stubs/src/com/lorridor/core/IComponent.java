/* Stand-in for the host IDE. */
package com.lorridor.core;

/** A component of a project: a bean or a CPU. */
public interface IComponent {
	String getName();
}

/* Stand-in for the host IDE. */
package com.lorridor.core.repositories;

/** A component type that can be added to a project. */
public interface IComponentReference {
	String getName();
}

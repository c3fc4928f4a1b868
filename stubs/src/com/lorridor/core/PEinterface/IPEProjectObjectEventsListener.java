/* Stand-in for the host IDE. */
package com.lorridor.core.PEinterface;

/** Listener of the objects of a project. */
public interface IPEProjectObjectEventsListener {
}

/* Stand-in for the host IDE. */
package com.lorridor.utils.filters;

/** Accepts or rejects objects. */
public interface IFilter<T> {
	boolean accept(T object);
}

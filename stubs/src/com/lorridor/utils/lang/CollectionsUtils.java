/* Stand-in for the host IDE. */
package com.lorridor.utils.lang;

import java.util.Collection;

public class CollectionsUtils {
	/** @return the first element, or null for an empty collection */
	public static <T> T first(Collection<T> collection) {
		return collection.isEmpty() ? null : collection.iterator().next();
	}
}

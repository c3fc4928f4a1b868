/* Stand-in for the host IDE. */
package com.lorridor.utils;

/** Marks a value that is never null. */
public @interface NonNull {
}

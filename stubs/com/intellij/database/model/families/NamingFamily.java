// Stand-in for the host IDE: the children of one kind that an element holds by name.
package com.intellij.database.model.families;

public interface NamingFamily<E> extends Iterable<E> {
}

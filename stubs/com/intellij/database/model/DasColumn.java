// Stand-in for the host IDE: a column of a model.
package com.intellij.database.model;

public interface DasColumn extends DasObject, DasTypedObject {
}

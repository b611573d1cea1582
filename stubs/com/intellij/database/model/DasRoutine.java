// Stand-in for the host IDE: a routine of a database model.
package com.intellij.database.model;

public interface DasRoutine extends DasObject {
}

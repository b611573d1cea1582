// Stand-in for the host IDE: a model object that holds others, such as a database.
package com.intellij.database.model;

public interface DasNamespace extends DasObject {
}

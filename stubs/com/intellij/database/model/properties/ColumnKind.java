// Stand-in for the host IDE: whether a column is stored as given or computed.
package com.intellij.database.model.properties;

public enum ColumnKind { NORMAL, GENERATED_STORED, GENERATED_VIRTUAL }

// Stand-in for the host IDE: a table as the database view shows it.
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;

public interface DbTable extends DasObject {
}

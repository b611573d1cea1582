// Stand-in for the host IDE: a column definition.
package com.intellij.sql.psi;

import com.intellij.database.model.PsiColumn;

public interface SqlColumnDefinition extends SqlTypedDefinition, PsiColumn {
}

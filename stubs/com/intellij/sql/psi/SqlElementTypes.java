// Stand-in for the host IDE: all shared token and tree element types.
package com.intellij.sql.psi;

public interface SqlElementTypes extends SqlTokens, SqlCompositeElementTypes {
}

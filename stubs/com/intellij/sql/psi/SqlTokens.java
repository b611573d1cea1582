// Stand-in for the host IDE: the shared tokens and keywords.
package com.intellij.sql.psi;

public interface SqlTokens extends SqlCommonTokens, SqlCommonKeywords {
}

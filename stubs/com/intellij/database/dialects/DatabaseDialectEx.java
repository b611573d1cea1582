// Stand-in for the host IDE: the dialect as the data editor sees it.
package com.intellij.database.dialects;

public interface DatabaseDialectEx extends DatabaseDialect {
}

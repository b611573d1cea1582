// Stand-in for the host IDE: a dialect's part in the extract-function refactoring.
package com.intellij.sql.refactoring.extractFunction;

public abstract class SqlExtractFunctionHelper {
}

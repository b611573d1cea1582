// Stand-in for the host IDE: the context an editor is made in.
package com.intellij.openapi.actionSystem;

public interface DataContext {
}

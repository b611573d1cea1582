// Stand-in for the host IDE: a view, defined by its query.
package com.intellij.database.model.basic;

public interface BasicModView extends BasicModSourceAware {
}

// Stand-in for the host IDE: the id of a model element's member.
package com.intellij.database.model.meta;

public interface BasicMetaId {
}

// Stand-in for the host IDE: source text held as one string.
package com.intellij.database.script;

import com.intellij.database.model.properties.CompositeText;

public record SimpleCompositeText(String getText, CompositeText.Kind kind) implements CompositeText {
}

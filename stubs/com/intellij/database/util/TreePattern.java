// Stand-in for the host IDE: the objects a file imports by default, as the names they are reached by.
package com.intellij.database.util;

import java.util.List;

public record TreePattern(List<String> names) {
}

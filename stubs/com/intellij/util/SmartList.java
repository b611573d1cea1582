// Stand-in for the host IDE: a list that is small in memory.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}

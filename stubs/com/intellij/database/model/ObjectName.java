// Stand-in for the host IDE: an object's name as written.
package com.intellij.database.model;

public record ObjectName(String name) {
}
